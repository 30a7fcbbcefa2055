/*
 * Recomputes a trip's routes. Cancellation is rethrown, but any other failure is ignored so the
 * preview is not affected.
 */
package com.brimeria.kmp.capp.pages.travelorder

import java.util.concurrent.CancellationException

internal suspend fun TravelOrderViewModel.recomputePreviewRoutes(tripId: String) {
    try {
        store.actions.recomputeRoutes(tripId = tripId, false)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 路线重算失败时忽略，不影响预览。
    }
}
