/*
 * Carries a serializable request payload of nullable fields, including an optional list of
 * RequestOrderPolicyConfirm entries.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every constructor call must pass all eight values, using null
 * where absent.
 */
@Serializable
data class RequestOrderPolicy(
    val customizeType: Int?,
    val orderTravelNo: String?,
    val typeId: Int?,
    val userId: String?,
    val confirmList: List<RequestOrderPolicyConfirm>?,
    val requestSource: String?,
    val orderChannel: String?,
    val purchaseNo: String?
)
