/*
 * Holds the details of one payment confirmation as a value that kotlinx.serialization can read and
 * write.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input decode as null instead of failing.
 */
@Serializable
data class PaymentConfirmDetailBean(
    val orderConfirmNo: String? = null,
    val purchaseNo: String? = null,
    val priceItemId: String? = null,
    val productType: Int? = null,
    val productTypeName: String? = null,
    val serviceStartTimeLocal: String? = null,
    val serviceEndTimeLocal: String? = null,
    val confirmAdditionalRsp: List<PaymentAdditionalBean>? = null
)
