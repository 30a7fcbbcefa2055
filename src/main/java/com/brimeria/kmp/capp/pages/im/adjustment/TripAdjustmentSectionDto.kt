/*
 * Holds one serializable adjustment section, carrying its titles, expansion flag, rows and fields.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing keys; only count is nullable and
 * stays null when absent.
 */
@Serializable
data class TripAdjustmentSectionDto(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val count: Int? = null,
    val initiallyExpanded: Boolean = true,
    val beforeTitle: String = "",
    val afterTitle: String = "",
    val rows: List<TripAdjustmentRowDto> = emptyList(),
    val fields: List<TripAdjustmentFieldDto> = emptyList()
)
