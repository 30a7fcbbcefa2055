package com.brimeria.kmp.capp.pages.travelorder

/**
 * Forwards a failure that happened while resolving the preview trip id to the error callback.
 */
private suspend fun previewClassicRouteTripIdError(
    onError: (Exception) -> Unit,
    exception: Exception,
) {
    // The exception reaches onError unchanged, with no wrapping or logging.
    onError(exception)
}
