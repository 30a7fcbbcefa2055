/*
 * Calls onReady at once on the caller's thread, without waiting.
 */
package com.brimeria.kmp.capp.pages.travelorder

internal fun TravelOrderViewModelPreviewReadyGate(onReady: () -> Unit) {
    onReady()
}
