/*
 * Serializable request body for a travel order refund policy query, carrying country and city ids,
 * per-item details, service times and defaulted order fields.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * On decoding, fields with defaults may be absent; all others must be present.
 */
@Serializable
data class RequestTravelOrderRefundPolicy(
    val countryId: Long,//国家id
    val cityId: Long,//城市id
    val detailReqList: List<RequestTravelOrderRefundPolicyDetail>,
    val orderCategory: Int = 10,
    val orderChannel: Int = 18,
    val serviceEndTimeLocal: String,//服务结束时间
    val serviceStartTimeBeijing: String,//服务开始时间(北京时间)
    val serviceStartTimeLocal: String,//服务开始时间(当地时间)
    val userId: String = ""
)
