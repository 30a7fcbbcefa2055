/*
 * Holds one order's travel numbers, payment amounts, payment status and deadline as nullable
 * serializable data.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is missing.
 */
@Serializable
data class ClassicDailyCarOrderBean(
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    val realShouldPay: Int? = null,
    val amountShouldPay: Int? = null,
    val amountActualPay: Int? = null,
    val payStatus: Int? = null,
    val payDeadline: String? = null
)
