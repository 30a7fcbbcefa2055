/*
 * Serializable group of car price items under one classification and tag; every field has a
 * default, so missing values decode as empty or zero.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class CarPriceList(
    val carPriceList: List<CarPriceItem> = emptyList(),
    val classification: String = "",
    val classificationTag: String = "",
    val sorting: Int = 0,
)
