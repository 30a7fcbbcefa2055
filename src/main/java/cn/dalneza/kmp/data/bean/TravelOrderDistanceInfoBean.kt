package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

// Distance, duration and route line info of a travel order.
@Serializable
data class TravelOrderDistanceInfoBean(
    val cityId: Int? = null,
    val distance: String? = null,
    val distanceDesc: String? = null,
    val distanceUnit: String? = null,
    val duration: String? = null,
    val durationDesc: String? = null,
    val durationInMinute: String? = null,
    val durationUnit: String? = null,
    val endCoordinate: JsonElement? = null,
    val endLocation: String? = null,
    val lines: List<TravelOrderRouteCoordinateBean>? = null,
    val mark: String? = null,
    val startCoordinate: JsonElement? = null,
    val startLocation: String? = null,
    val status: Int? = null,
)
