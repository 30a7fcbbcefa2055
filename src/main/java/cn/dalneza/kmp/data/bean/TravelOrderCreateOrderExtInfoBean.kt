/*
 * Holds extra data for creating an order as one serializable value: customer and traveller contact
 * details, payment amounts and status, passenger counts, and nested lists of requirements, luggage
 * and detail entries. Every property is nullable and defaults to null, so decoding succeeds when
 * any field is absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs the element types of the nested lists to be serializable too.
 */
@Serializable
data class TravelOrderCreateOrderExtInfoBean(
    val customerName: String?= null,
    val customerMobile: String?= null,
    val customerAreaCode: String?= null,
    val realPayAmount: Int?= null,
    val amountCoupon: Int?= null,
    val couponId: String?= null,
    val payMethod: Int?= null,
    val payGateway: Int?= null,
    val payStatus: Int?= null,
    val orderSource: String?= null,
    val allSameStudio: Int?= null,
    val userExtraRequirementsReqList: List<TravelOrderUserExtraRequirementBean>?= null,
    val travelMobile: String?= null,
    val travelUserName: String?= null,
    val orderChannel: String?= null,
    val orderChannelName: String?= null,
    val orderSourceName: String?= null,
    val adult: Int?= null,
    val child: Int?= null,
    val old: Int?= null,
    val contactLuggageInfoList: List<TravelOrderContactLuggageInfoBean>?= null,
    val extInfoDetailReqList: List<TravelOrderExtInfoDetailBean>?= null,
)
