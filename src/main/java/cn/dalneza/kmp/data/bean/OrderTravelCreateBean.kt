/*
 * Carries the nullable result fields of a travel order creation for serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without failing.
 */
@Serializable
data class OrderTravelCreateBean(
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    val realShouldPay: Int? = null
)
