/*
 * Holds one trip adjustment message for kotlinx.serialization, pairing change identifiers and
 * display text with nested sections, an optional settlement and per-role buttons.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that leaves out any key still decodes; a missing
 * settlement stays null.
 */
@Serializable
data class TripAdjustmentMessageDto(
    val businessID: String = "cclx_order_change",
    val schemaVersion: Int = 2,
    val executionNo: String = "",
    val changeNo: String = "",
    val orderTravelNo: String = "",
    val status: Int = 0,
    val statusText: String = "",
    val icon: String = "",
    val title: String = "",
    val dateText: String = "",
    val content: String = "",
    val sections: List<TripAdjustmentSectionDto> = emptyList(),
    val settlement: TripAdjustmentSettlementDto? = null,
    val roleButtons: List<TripAdjustmentRoleButtonsDto> = emptyList(),
)
