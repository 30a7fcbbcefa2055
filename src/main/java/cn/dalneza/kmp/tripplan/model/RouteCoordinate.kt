/*
 * Holds one serializable geographic point as a latitude and longitude pair of doubles.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteCoordinate(
    val latitude: Double,
    val longitude: Double
)
