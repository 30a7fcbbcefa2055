/*
 * Serializable request with product type, its name, price-mark city and Beijing service start time
 * as text.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestTravelOrderRefundPolicyDetail(
    val priceMarkCity: Long,
    val productType: Int,
    val productTypeName: String,
    val serviceStartTimeBeijing: String,
)
