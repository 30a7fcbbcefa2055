package com.brimeria.kmp.capp.pages.travelorder

/**
 * Notifies the caller that the trip is ready.
 */
private suspend fun startHomeSpecificServiceTripReady(
    onReady: () -> Unit,
) {
    // Carries no data; the callback only signals readiness.
    onReady()
}
