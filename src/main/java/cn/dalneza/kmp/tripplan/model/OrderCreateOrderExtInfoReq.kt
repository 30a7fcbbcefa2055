/*
 * Holds a flat set of order, customer, traveller, channel, payment and remark fields, plus two
 * nested item lists, as one data class that a kotlinx.serialization format can encode and decode
 * in a single step; it has no behaviour of its own, so callers only build it and pass it on.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default (zero, empty string or empty list), so callers can set only the
 * fields they know, and decoding accepts input with missing keys; under the library's default
 * settings, properties still equal to their defaults are left out when encoding.
 */
@Serializable
data class OrderCreateOrderExtInfoReq(
    val adult: Int = 0,
    val allSameStudio: Int = 0,
    val amountCoupon: Long = 0,
    val child: Int = 0,
    val couponId: String = "",
    val createId: String = "",
    val createName: String = "",
    val createTime: String = "",
    val createType: Int = 0,
    val creatorId: String = "",
    val creatorName: String = "",
    val customerAreaCode: String = "",
    val customerAreaCodeBackup: String = "",
    val customerMobile: String = "",
    val customerMobileBackup: String = "",
    val customerName: String = "",
    val customerWechat: String = "",
    val extInfoDetailReqList: List<OrderCreateOrderExtInfoReqExtInfoDetailReqList> = listOf(),
    val groupId: String = "",
    val old: Int = 0,
    val orderCategory: Int = 0,
    val orderChannel: String = "",
    val orderChannelName: String = "",
    val orderSource: Int = 0,
    val orderSourceName: String = "",
    val payDescription: String = "",
    val payGateway: String = "",
    val payStatus: Int = 0,
    val platformRemark: String = "",
    val realPayAmount: Long = 0,
    val studioRemark: String = "",
    val thirdPayNo: String = "",
    val travelAreaCode: String = "",
    val travelAreaCodeBackup: String = "",
    val travelGroupNumber: String = "",
    val travelMobile: String = "",
    val travelMobileBackup: String = "",
    val travelUserName: String = "",
    val userExtraRequirementsReqList: List<OrderCreateOrderExtInfoReqUserExtraRequirementsReqList> = listOf(),
    val userId: String = "",
    val userName: String = "",
    val userType: Int = 0,
)
