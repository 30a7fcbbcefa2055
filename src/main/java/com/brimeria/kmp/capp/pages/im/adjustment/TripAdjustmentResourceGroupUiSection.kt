/*
 * Holds a titled, counted resource group section with its rows and whether it starts expanded.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

internal data class TripAdjustmentResourceGroupUiSection(
    override val id: String,
    val title: String,
    val count: Int,
    val initiallyExpanded: Boolean,
    val rows: List<TripAdjustmentResourceRowUiModel>,
) : TripAdjustmentUiSection
