/*
 * Waits for one press and its release, then runs the newest click handler; a cancelled gesture
 * runs nothing.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.awaitArrowTap(latestOnClick: State<() -> Unit>) {
    // Counts a press even if another handler already consumed it.
    awaitFirstDown(requireUnconsumed = false)
    val up = waitForUpOrCancellation()
    if (up != null) {
        latestOnClick.value.invoke()
    }
}
