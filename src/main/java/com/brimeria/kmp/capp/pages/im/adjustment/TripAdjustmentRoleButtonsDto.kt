/*
 * Pairs a role with its button list; defaults let decoding tolerate absent keys.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

@Serializable
data class TripAdjustmentRoleButtonsDto(
    val role: String = "",
    val buttons: List<TripAdjustmentRoleButtonDto> = emptyList(),
)
