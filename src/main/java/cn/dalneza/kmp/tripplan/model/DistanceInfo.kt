/*
 * Holds one route's distance and travel-time result, decoded with kotlinx.serialization; every
 * field has a default, so JSON lacking any of these keys still decodes.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Start and end coordinates stay as raw JsonElement, so any JSON shape is accepted for them, while
 * distance and duration values are held as strings rather than numbers.
 */
@Serializable
data class DistanceInfo(
    val distance: String = "",
    val distanceDesc: String = "",
    val distanceUnit: String = "",
    val duration: String = "",
    val durationDesc: String = "",
    val durationInMinute: String = "",
    val durationUnit: String = "",
    val endCoordinate: JsonElement? = null,
    val endLocation: String = "",
    val lines: List<RouteCoordinate> = emptyList(),
    val mark: String = "",
    val startCoordinate: JsonElement? = null,
    val startLocation: String = "",
    val status: Int = 0
)
