/*
 * Serializable quote group: car prices plus classification, tag and sorting, each null when absent
 * from the input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderResponseQuoteBean(
    val carPriceList: List<TravelOrderCarPriceBean>? = null,
    val classification: String? = null,
    val classificationTag: String? = null,
    val sorting: Int? = null,
)
