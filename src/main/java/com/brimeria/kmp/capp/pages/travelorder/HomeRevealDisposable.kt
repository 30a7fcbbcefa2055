/*
 * Result of a Compose disposable effect that resets the home reveal host's collapsing flag on
 * dispose, but only when the page used the home reveal.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.DisposableEffectResult

import com.brimeria.kmp.capp.pages.home.HomeCircularRevealHost

class HomeRevealDisposable(
    private val useHomeReveal: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        if (useHomeReveal) {
            HomeCircularRevealHost.collapsing = false
        }
    }
}
