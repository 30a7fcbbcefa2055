package com.brimeria.kmp.capp.pages.travelorder.components

// No-op click handler for the service standard overlay.
private class ServiceStandardOverlayClick : () -> Unit {
    /**
     * Does nothing, so a click passed here has no effect.
     */
    override fun invoke() {}
}
