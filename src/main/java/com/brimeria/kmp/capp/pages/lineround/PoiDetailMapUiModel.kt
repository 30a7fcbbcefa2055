/*
 * Carries parsed coordinates and a display name for map navigation.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class PoiDetailMapUiModel(
    val latitude: Double,
    val longitude: Double,
    val displayName: String,
)
