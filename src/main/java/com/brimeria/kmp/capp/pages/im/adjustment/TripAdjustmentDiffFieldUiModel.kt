/*
 * One labelled field showing its value before and after an adjustment.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

internal data class TripAdjustmentDiffFieldUiModel(
    val label: String,
    val beforeValue: String,
    val afterValue: String,
)
