/*
 * Adds a day through the SDK, resyncs store state starting from the trip's new day count, then
 * returns the store's current trip.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.TripPlan

suspend fun TripPlanStore.addDay(
    tripId: String,
    poiData: PoiDraft?,
    timeStr: String,
): TripPlan {
    val updatedTrip = sdk.addDay(tripId = tripId, poiData = poiData, timeStr = timeStr)
    syncFromSdk(tripId = tripId, recomputeStartIndex = updatedTrip.days.size)
    return requireCurrentTrip()
}
