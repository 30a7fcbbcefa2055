/*
 * Pairs a city id with its display name, both plain strings.
 */
package com.brimeria.kmp.capp.pages.lineround

data class RouteServiceCity(
    val cityId: String,
    val cityName: String,
)
