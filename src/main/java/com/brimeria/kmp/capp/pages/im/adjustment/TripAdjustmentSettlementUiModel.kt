/*
 * Holds display settlement fields with no defaults or nulls, carrying the amount only as
 * preformatted text.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

data class TripAdjustmentSettlementUiModel(
    val methodLabel: String,
    val methodValue: String,
    val amountLabel: String,
    val amountText: String,
)
