/*
 * Marks each pointer change in every event as consumed, suspending between events until cancelled.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.consumePointerEventsAlt() {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent().changes.forEach { it.consume() }
        }
    }
}
