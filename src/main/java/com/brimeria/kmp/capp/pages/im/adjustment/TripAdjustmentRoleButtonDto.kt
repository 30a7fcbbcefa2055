/*
 * Serializable role button fields, each defaulting to an empty string, so missing JSON keys
 * deserialize as empty.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

@Serializable
data class TripAdjustmentRoleButtonDto(
    val key: String = "",
    val text: String = "",
    val action: String = "",
    val subText: String = "",
    val color: String = "",
    val icon: String = "",
)
