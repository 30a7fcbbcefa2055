/*
 * Resyncs store state on each SDK progress callback, with no extra sync after the call returns.
 */
package cn.dalneza.kmp.tripplan.store

// 刷新服务能力选项并重算路由结果。
suspend fun TripPlanStore.refreshServiceOptionsAndRoutes(tripId: String) {
    sdk.refreshServiceOptionsAndRoutes(
        tripId = tripId,
        onProgress = { syncFromSdk(tripId = tripId) },
    )
}
