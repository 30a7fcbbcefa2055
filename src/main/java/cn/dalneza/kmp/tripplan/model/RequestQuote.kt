/*
 * Serializable quote request; every field has a default, so each may be absent when decoded.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestQuote(
    val quoteParamList: List<QuoteParam> = emptyList(),
    val quoteType: String = "",
    val carModelId: String? = null,
)
