/*
 * Pairs a label and a value with a boolean highlight flag, all required at construction.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

data class TripAdjustmentValueUiModel(
    val label: String,
    val value: String,
    val highlight: Boolean,
)
