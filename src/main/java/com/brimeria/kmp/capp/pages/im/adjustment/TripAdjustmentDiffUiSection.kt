/*
 * A card section comparing labelled fields under separate before and after headings, keyed by id.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

internal data class TripAdjustmentDiffUiSection(
    override val id: String,
    val title: String,
    val beforeTitle: String,
    val afterTitle: String,
    val fields: List<TripAdjustmentDiffFieldUiModel>,
) : TripAdjustmentUiSection
