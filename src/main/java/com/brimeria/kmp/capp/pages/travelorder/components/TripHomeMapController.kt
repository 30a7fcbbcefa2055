/*
 * Declares map actions for one trip day's markers, endpoints, route and line; each defaults to a
 * no-op, so implementations override only what they support.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

internal interface TripHomeMapController {
    fun showMarkers(day: TripPlanDayReadModel) = Unit

    fun clearMarkers() = Unit

    fun setStartAndEnd(day: TripPlanDayReadModel) = Unit

    fun drawRoute(day: TripPlanDayReadModel) = Unit

    fun showLine(day: TripPlanDayReadModel) = Unit
}
