/*
 * Loops forever awaiting pointer events in the Initial pass, so this gesture handler stays active
 * until its coroutine is cancelled.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 阻挡点击穿透到底层内容：在 Initial 阶段持续接收指针事件，不消费事件。
 */
private object BlockUnderlayClicks : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                // Nothing is consumed here, so the event still goes on through the Main and Final
                // passes.
                awaitPointerEvent(PointerEventPass.Initial)
            }
        }
    }
}
