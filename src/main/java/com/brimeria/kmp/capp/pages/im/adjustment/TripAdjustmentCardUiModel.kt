/*
 * Holds everything one trip adjustment card shows, as plain immutable values.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

/**
 * Sections may mix detail and diff kinds; settlement is null when there is none to show.
 */
data class TripAdjustmentCardUiModel(
    val messageKey: String,
    val executionNo: String,
    val changeNo: String,
    val orderTravelNo: String,
    val title: String,
    val dateText: String,
    val status: TripAdjustmentStatus,
    val statusText: String,
    val icon: TripAdjustmentHeaderIcon,
    val sections: List<TripAdjustmentUiSection>,
    val settlement: TripAdjustmentSettlementUiModel?,
    val actions: List<TripAdjustmentActionUiModel>,
)
