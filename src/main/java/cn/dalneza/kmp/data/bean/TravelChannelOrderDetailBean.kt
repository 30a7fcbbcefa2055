/*
 * Holds the details of a travel order as an immutable value that kotlinx.serialization can encode
 * and decode, with nested price, booker, day and payment beans.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding succeeds when any key is absent. The deadline is
 * kept both as text and as milliseconds, and the class does not convert between them.
 */
@Serializable
data class TravelChannelOrderDetailBean(
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    val travelName: String? = null,
    val userId: String? = null,
    val totalDay: Int? = null,
    val travelStartTimeLocal: String? = null,
    val travelEndTimeLocal: String? = null,
    val amountActualPay: Int? = null,
    val amountShouldPay: Int? = null,
    val realShouldPay: Int? = null,
    val amountCouponTotal: Int? = null,
    val payStatus: Int? = null,
    val payDeadline: String? = null,
    val payDeadLineMillis: Long? = null,
    val orderStatusTab: Int? = null,
    val orderStatusName: String? = null,
    val priceInfo: TravelChannelPriceInfoBean? = null,
    val bookerInfo: TravelChannelBookerInfoBean? = null,
    val cityNameList: List<String>? = null,
    val dayList: List<TravelChannelPurchaseDayBean>? = null,
    val orderDetail: PaymentOrderDetailBean? = null
)
