/*
 * Holds a decoded quote reply with car price lists, an optional count and optional raw JSON.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so decoding still succeeds when any of these fields is absent.
 */
@Serializable
data class QuoteResponse(
    val responseQuoteList: List<CarPriceList> = emptyList(),
    val usedCarCount: Int? = null,
    val raw: JsonElement? = null
)
