/*
 * Runs a pointer loop that awaits each event in the Initial pass and never consumes it or reacts
 * to it.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * 在 Initial 阶段持续接收 pointer 事件，不做其他处理。
 */
internal val BlockUnderlayClicks: PointerInputEventHandler =
    PointerInputEventHandler {
        awaitPointerEventScope {
            while (true) {
                // Suspends until the next event, and the loop continues until the coroutine is
                // cancelled.
                awaitPointerEvent(PointerEventPass.Initial)
            }
        }
    }
