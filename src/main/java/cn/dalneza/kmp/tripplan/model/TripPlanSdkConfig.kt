/*
 * Holds the trip-planning settings as a serializable value; every field has a default, so a
 * partial or empty payload still decodes.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class TripPlanSdkConfig(
    val defaultCarServiceType: CarServiceType = TripPlanDefaults.defaultCarServiceType,
    val defaultCity: CityInfo = TripPlanDefaults.defaultCity,
    val cityDistanceMap: Map<String, List<CarServiceType>> = emptyMap(),
    val defaultServiceOptions: List<CarServiceType> = TripPlanDefaults.defaultServiceOptions,
)
