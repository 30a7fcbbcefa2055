/*
 * Carries one purchase's detail for a travel channel order, nesting price info, resource details
 * and daily payment entries, as a kotlinx-serializable data class.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds when keys are absent; missing lists come back
 * as null, not empty.
 */
@Serializable
data class TravelChannelPurchaseDetailBean(
    val purchaseNo: String? = null,
    val orderTravelNo: String? = null,
    val purchaseTitle: String? = null,
    val carModelId: Int? = null,
    val carModelName: String? = null,
    val guestNum: Int? = null,
    val luggageNum: Int? = null,
    val payDeadline: String? = null,
    val priceInfo: TravelChannelPriceInfoBean? = null,
    val resourceDetailList: List<TravelChannelResourceDetailBean>? = null,
    val dailyList: List<PaymentDailyBean>? = null
)
