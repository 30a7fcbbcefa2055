/*
 * Serializable payload holding a city id and day index, both required because neither has a
 * default.
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterTravelAirportSelect(
    val cityId: Long,
    val dayIndex: Int,
)
