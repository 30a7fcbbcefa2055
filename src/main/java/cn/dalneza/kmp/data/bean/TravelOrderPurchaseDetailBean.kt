/*
 * Holds one travel order's purchase detail as a kotlinx serializable value grouping provider,
 * resource and daily entries.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that omits any of these keys leaves it null
 * instead of failing.
 */
@Serializable
data class TravelOrderPurchaseDetailBean(
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    val providerInfo: TravelOrderProviderInfoBean? = null,
    val resourceDetailList: List<TravelOrderResourceDetailBean>? = null,
    val resourceDetail: TravelOrderResourceDetailBean? = null,
    val dailyList: List<TravelOrderDailyBean>? = null
)
