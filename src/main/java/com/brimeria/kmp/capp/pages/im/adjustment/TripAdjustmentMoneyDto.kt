/*
 * Serializable Long amount with currency code and fraction digit count; defaults give zero CNY
 * with two digits.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

@Serializable
data class TripAdjustmentMoneyDto(
    val minorAmount: Long = 0L,
    val currency: String = "CNY",
    val fractionDigits: Int = 2,
)
