/*
 * Holds the fields of a request to create a classic daily car order as one serializable data
 * class, with nested lists of additional services and extra user requirements.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * Only travelId is non-null, and no property has a default, so every constructor argument must be
 * passed explicitly, using null where a value is absent.
 */
@Serializable
data class RequestClassicDailyCarCreate(
    val orderTravelPriceAdditionalReqList: List<RequestOrderAdditionalService>?,
    val travelId: String,
    val creatorName: String?,
    val customerName: String?,
    val customerMobile: String?,
    val customerAreaCode: String?,
    val realShouldPay: Int?,
    val amountShouldPay: Int?,
    val amountShouldReceive: Int?,
    val amountChannelSys: Int?,
    val createType: Int?,
    val orderSource: Int?,
    val userExtraRequirementsReqList: List<RequestUserExtraRequirement>?,
    val travelMobile: String?,
    val travelUserName: String?,
    val allSameStudio: Int?,
    val endTimeLocal: String?,
    val startTimeLocal: String?,
    val serviceCarModel: String?,
    val serviceCarModelName: String?,
    val priceMarkCity: Int?,
    val quoteId:String?,
    val flavor:String?,
    val amountCoupon: Int?, //优惠券优惠金额，没有传null
    val couponId: String?, //优惠券id，没有传null
)
