/*
 * A card section with resource rows and value fields under one title, keyed by id.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

internal data class TripAdjustmentDetailUiSection(
    override val id: String,
    val title: String,
    val rows: List<TripAdjustmentResourceRowUiModel>,
    val fields: List<TripAdjustmentValueUiModel>,
) : TripAdjustmentUiSection
