package com.brimeria.kmp.capp.pages.travelorder

/**
 * Forwards a failure while starting the trip to the error callback.
 */
private suspend fun startHomeSpecificServiceTripError(
    onError: (Exception) -> Unit,
    exception: Exception,
) {
    // The exception reaches onError unchanged, with no wrapping or logging.
    onError(exception)
}
