/*
 * Holds serializable settlement data for a trip adjustment. Every field has a default, so missing
 * keys decode to empty strings, or to null for amount.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

@Serializable
data class TripAdjustmentSettlementDto(
    val methodLabel: String = "",
    val methodValue: String = "",
    val amountLabel: String = "",
    val amount: TripAdjustmentMoneyDto? = null,
    val amountText: String = "",
)
