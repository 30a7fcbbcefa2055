/*
 * Holds a latitude, a longitude and a non-null title, and can be encoded and decoded with
 * kotlinx.serialization.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterPoiMap(val latitude: Double, val longitude: Double, val title: String)
