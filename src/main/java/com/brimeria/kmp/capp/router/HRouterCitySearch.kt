/*
 * Serializable bundle of a city id and two flags; every field has a default.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterCitySearch(
    val selectedCityId: String = "",
    val china: Boolean = false,
    val openRouteOnSelect: Boolean = false,
)
