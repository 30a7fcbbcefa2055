/*
 * Wraps a click callback so that it runs only while enabled is true.
 */
package com.brimeria.kmp.capp.pages.travelorder

private class NoRippleClickAction(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            onClick()
        }
    }
}
