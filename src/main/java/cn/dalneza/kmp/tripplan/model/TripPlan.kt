/*
 * Serializable trip plan data: identifier, name, optional start date, mutable per-day route list,
 * and optional flags and change info.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Each property has a default, so decoding succeeds when any field is absent from input.
 */
@Serializable
data class TripPlan(
    val tripId: String = "",
    var name: String = "",
    var startDate: String? = null,
    var days: MutableList<TripPlanRouteDayVo> = mutableListOf(),
    var classTravel: Boolean? = null,
    var preview: Boolean? = null,
    var changeTravelInfo: ChangeTravelInfo? = null,
)
