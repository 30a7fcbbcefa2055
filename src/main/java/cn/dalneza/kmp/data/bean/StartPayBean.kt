/*
 * Holds the fields of a payment-start result; every field is nullable and defaults to null, so
 * absent keys still decode.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The nested miniPayRequest field needs MiniPayRequestBean to be serializable as well.
 */
@Serializable
data class StartPayBean(
    val appPayRequest: String? = null,
    val prePayTn: String? = null,
    val thirdResponse: String? = null,
    val miniPayRequest: MiniPayRequestBean? = null,
    val payNo: String? = null,
    val payId: String? = null,
    val thirdPayNo: String? = null,
    val orderNo: String? = null,
)
