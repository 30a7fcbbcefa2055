/*
 * Passes an initial trip and its service and route flags to the SDK. It then syncs store state for
 * that trip from index 1, as trip creation does.
 */
package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.model.TripPlan

// 初始化行程上下文并刷新依赖数据。
suspend fun TripPlanStore.initialize(
    initialTrip: TripPlan,
    hasValidCityCarService: Boolean,
    preloadServiceOptions: Boolean,
    recomputeRoutes: Boolean,
) {
    sdk.initialize(
        initialTrip = initialTrip,
        hasValidCityCarService = hasValidCityCarService,
        preloadServiceOptions = preloadServiceOptions,
        recomputeRoutes = recomputeRoutes,
    )
    syncFromSdk(tripId = initialTrip.tripId, recomputeStartIndex = 1)
}
