/*
 * Adds a POI to one day through the SDK, then resyncs state starting at that day's index.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.PoiDraft

suspend fun TripPlanStore.addPoi(
    tripId: String,
    dayIndex: Int,
    poiData: PoiDraft,
) {
    sdk.addPoi(tripId = tripId, dayIndex = dayIndex, poiData = poiData)
    syncFromSdk(tripId = tripId, recomputeStartIndex = dayIndex)
}
