package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.PoiDraft

// Applies the waypoints locally first, then completes them remotely; state is synced after each step.
suspend fun TripPlanStore.addWaypoints(
    tripId: String,
    dayIndex: Int,
    waypoints: List<PoiDraft>,
) {
    sdk.addWaypointsLocal(tripId = tripId, dayIndex = dayIndex, waypoints = waypoints)
    // Syncs before the remote call so the local waypoints appear while it runs.
    syncFromSdk(tripId = tripId, recomputeStartIndex = dayIndex)

    // The remote step gets no waypoint list, so the local add must come first.
    sdk.addWaypointsRemote(tripId = tripId, dayIndex = dayIndex)
    syncFromSdk(tripId = tripId, recomputeStartIndex = dayIndex)
}
