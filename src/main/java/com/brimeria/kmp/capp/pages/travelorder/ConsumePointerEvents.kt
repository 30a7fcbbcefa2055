/*
 * Marks every incoming pointer change as consumed, looping until the surrounding pointer input
 * coroutine is cancelled.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.consumePointerEvents() {
    awaitPointerEventScope {
        while (true) {
            awaitPointerEvent().changes.forEach { it.consume() }
        }
    }
}
