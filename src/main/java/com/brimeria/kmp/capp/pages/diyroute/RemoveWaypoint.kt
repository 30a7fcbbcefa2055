package com.brimeria.kmp.capp.pages.diyroute

import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo

import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Does nothing when the view model is null. Any exception from removePoi other than cancellation is caught and discarded.
 */
suspend fun removeWaypoint(
    travelOrderViewModel: TravelOrderViewModel?,
    waypoint: TripPlanRouteDayPoiVo,
) {
    runCatching {
        val actions = travelOrderViewModel?.store?.actions ?: return@runCatching
        actions.removePoi(waypoint.poiItemId)
    }.onFailure { if (it is CancellationException) throw it }
}
