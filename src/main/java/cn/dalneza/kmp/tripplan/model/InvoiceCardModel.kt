/*
 * Holds one invoice card's fields as a kotlinx.serialization model; every field is nullable and
 * defaults to null, so keys missing from the JSON decode as null.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * amount is kept as a raw JsonElement, so it accepts any JSON value, and callers must convert it
 * themselves.
 */
@Serializable
data class InvoiceCardModel(
    val invoiceTitle: String? = null,
    val buyNum: String? = null,
    val content: String? = null,
    val amount: JsonElement? = null,
    val serviceTime: String? = null,
    val email: String? = null,
    val invoiceId: String? = null,
    val invoiceStatus: Int? = null,
)
