package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * 订单确认 请求参数
 */
@Serializable
data class RequestOrderPolicyConfirm(
    val orderConfirmNo: String?,
    val productType: Int?,
    val productTypeName: String?,
    val cityId: Int?,
    val serviceStartTimeLocal: String?
)
