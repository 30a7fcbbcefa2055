/*
 * Holds a serializable purchase record whose fields all have defaults, so keys missing from the
 * input decode as empty strings, empty lists or a default ProviderInfo.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseDetail(
    val orderTravelNo: String = "",
    val travelNo: String = "",
    val providerInfo: ProviderInfo = ProviderInfo(),
    val resourceDetailList: List<ResourceDetail> = emptyList(),
    val dailyList: List<DailyItem> = emptyList(),
)
