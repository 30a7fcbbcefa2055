/*
 * Turns one vertical drag over a bottom panel into an expand or collapse callback. Listening on
 * the Initial pass sees each move before child scrollers do; vertical movement is summed and at
 * most one callback fires per gesture, after which every later change is consumed. It returns once
 * no pointer is pressed, so callers must restart it for each gesture.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange

/**
 * 底部面板上滑展开 / 列表顶部下滑收起手势。
 *
 * 使用 [PointerEventPass.Initial] 在子节点（如 [androidx.compose.foundation.lazy.LazyColumn]）处理事件之前拦截，
 * 触发后消费该手势的后续事件。
 *
 * @param panelExpanded 面板是否处于展开态
 * @param expandThreshold 折叠时：累计上滑超过此值（正数）触发展开
 * @param collapseThreshold 展开且列表已在顶部时：累计下滑超过此值触发收起
 */
internal suspend fun AwaitPointerEventScope.awaitPanelSwipe(
    panelExpanded: Boolean,
    expandThreshold: Float,
    onExpand: () -> Unit,
    listState: LazyListState,
    collapseThreshold: Float,
    onCollapse: () -> Unit,
) {
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    val pointerId = down.id
    var totalDy = 0f
    var gestureConsumed = false

    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        // If the first pointer is gone, another pointer's change is summed instead.
        val change = event.changes.firstOrNull { it.id == pointerId } ?: event.changes.firstOrNull()
        if (change != null) {
            totalDy += change.positionChange().y
            if (!gestureConsumed) {
                when {
                    // Up is negative y: with expandThreshold 40, a total of -41 expands.
                    !panelExpanded && totalDy < -expandThreshold -> {
                        change.consume()
                        gestureConsumed = true
                        onExpand()
                    }

                    // Collapse needs the list scrolled fully to the top, so downward drags inside
                    // a scrolled list still scroll it.
                    panelExpanded &&
                        listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset == 0 &&
                        totalDy > collapseThreshold -> {
                        change.consume()
                        gestureConsumed = true
                        onCollapse()
                    }
                }
            } else {
                change.consume()
            }
        }
        if (event.changes.none { it.pressed }) break
    }
}
