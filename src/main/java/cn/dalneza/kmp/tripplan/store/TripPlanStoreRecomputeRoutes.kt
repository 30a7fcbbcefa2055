/*
 * Recomputes routes in the SDK, resyncing store state on each progress callback and once more
 * after the call returns.
 */
package cn.dalneza.kmp.tripplan.store

suspend fun TripPlanStore.recomputeRoutes(
    tripId: String,
    hasValidCityCarService: Boolean,
) {
    sdk.recomputeRoutes(
        tripId = tripId,
        hasValidCityCarService = hasValidCityCarService,
        onProgress = { syncFromSdk(tripId = tripId) },
    )
    syncFromSdk(tripId = tripId)
}
