/*
 * A picker entry holding two strings, display and value, compared by content as a data class.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

internal data class PickerValue(
    val display: String,
    val value: String,
)
