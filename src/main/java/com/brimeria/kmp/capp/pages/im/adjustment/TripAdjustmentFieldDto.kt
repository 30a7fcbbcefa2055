/*
 * Serializable labelled field holding one value or a before/after pair plus a highlight flag;
 * defaults let absent keys decode.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

@Serializable
data class TripAdjustmentFieldDto(
    val label: String = "",
    val value: String = "",
    val beforeValue: String = "",
    val afterValue: String = "",
    val highlight: Boolean = false,
)
