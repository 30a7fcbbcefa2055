/*
 * Holds the display texts for one resource row of a group section.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

internal data class TripAdjustmentResourceRowUiModel(
    val id: String,
    val title: String,
    val subtitle: String,
    val extraText: String,
    val amountText: String,
)
