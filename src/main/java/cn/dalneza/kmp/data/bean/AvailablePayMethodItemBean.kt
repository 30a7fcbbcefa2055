/*
 * Serializable payload for one payment method entry, with every property nullable and defaulting
 * to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class AvailablePayMethodItemBean(
    val payCategory: String? = null,
    val payGateway: Int? = null,
    val payMethod: Int?= null,
    val provider: String? = null
)
