/*
 * Creates a trip through the SDK from a day count, start and end POIs, a start date and travel
 * options. It then syncs store state for the new trip starting from index 1.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.snapshot

// 基于天数与城市信息创建行程。
suspend fun TripPlanStore.createTripByDaysAndCity(
    name: String,
    daysCount: Int,
    startPoi: PoiDraft,
    endPoi: PoiDraft,
    startDate: String,
    timeStr: String,
    changeTravelInfo: ChangeTravelInfo,
    preloadServiceOptions: Boolean,
    recomputeRoutes: Boolean,
): TripPlan {
    val created = sdk.createTripByDaysAndCity(
        name = name,
        daysCount = daysCount,
        startPoi = startPoi,
        endPoi = endPoi,
        startDate = startDate,
        timeStr = timeStr,
        changeTravelInfo = changeTravelInfo,
        preloadServiceOptions = preloadServiceOptions,
        recomputeRoutes = recomputeRoutes,
    )
    syncFromSdk(tripId = created.tripId, recomputeStartIndex = 1)
    // Returns the synced current trip, or a snapshot of the SDK's created trip if the store holds
    // no current trip.
    return state.value.currentTrip ?: created.snapshot()
}
