/*
 * Serializable record of a chartered car trip: the plan, chosen city and point of interest, start
 * date and time, day count and entry source.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.TripPlan
import kotlinx.serialization.Serializable

/**
 * Because type has a default, decoding input without that field still succeeds and fills in the
 * default value.
 */
@Serializable
internal data class HomeDailyCarTripSnapshot(
    val type: String = "包车",
    val trip: TripPlan,
    val city: HomeDailyCarCitySnapshot,
    val poi: HomeDailyCarPoiSnapshot,
    val startDate: String,
    val startTime: String,
    val days: Int,
    val entrySource: String,
)
