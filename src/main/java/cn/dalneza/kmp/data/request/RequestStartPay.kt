/*
 * Serializable payment-start request for a list of orders; payMethod and payGateWay may be null.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestStartPay(
    val opId: String,
    val payClient: Int,
    val orderInfoList: List<RequestPayOrderInfo>,
    val chinaUms: RequestPayChinaUms,
    val payMethod: Int?,
    val payGateWay: Int?
)
