/*
 * Holds one car navigation tab: key, visible label, optional anchor tag.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

internal data class CarNavTab(
    val key: String,
    val label: String,
    val anchorTag: String = "",
)
