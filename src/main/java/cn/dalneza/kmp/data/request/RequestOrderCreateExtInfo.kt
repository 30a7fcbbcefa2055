package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 *
 * 创建订单
 */

@Serializable
data class RequestOrderCreateExtInfo(
    val customerName: String?,
    val customerMobile: String?,
    val customerAreaCode: String?,
    val realPayAmount: Int?,
    val orderSource: Int?,
    val allSameStudio: Int?,
    val userExtraRequirementsReqList: List<RequestUserExtraRequirement>?,
    val travelMobile: String?,
    val travelUserName: String?,
    val amountCoupon: Int?,
    val couponId: String?,
    val orderChannel: String?,
    val orderChannelName: String?,
    val payStatus: Int?,
    val payGateway: Int?,
    val orderSourceName:String?
)
