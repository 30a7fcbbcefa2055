/*
 * Carries tab selection requests out through a shared flow and pushes tab host state to one
 * optional handler. Requests are range-checked before they are emitted; reported state is clamped,
 * compared with the last value, and sent only when it changes.
 */
package com.brimeria.kmp.capp.pages.main

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object MainTabHostBridge {
    /**
     * With replay 0 and a one-slot DROP_OLDEST buffer, tryEmit never fails: a slow collector sees
     * only the newest pending index, and requests made while nothing collects are not kept.
     */
    private val selectionRequestFlow = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private var currentState = MainTabHostState(
        selectedIndex = 0,
        unreadCount = 0,
        isVisible = false,
    )

    internal val selectionRequests: SharedFlow<Int> = selectionRequestFlow.asSharedFlow()

    /**
     * Index 7 is rejected by requestSelect but clamped to 4 by reportState.
     */
    private val MAIN_TAB_INDEX_RANGE = 0..4

    // Setting a new handler immediately delivers the current state to it.
    var handleStateChanged: ((MainTabHostState) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(currentState)
        }

    fun requestSelect(index: Int): Boolean {
        if (index !in MAIN_TAB_INDEX_RANGE) {
            return false
        }
        return selectionRequestFlow.tryEmit(index)
    }

    internal fun reportState(
        selectedIndex: Int,
        unreadCount: Int,
        isVisible: Boolean,
    ) {
        val nextState = MainTabHostState(
            selectedIndex = selectedIndex.coerceIn(MAIN_TAB_INDEX_RANGE),
            unreadCount = unreadCount.coerceAtLeast(0),
            isVisible = isVisible,
        )
        // Data-class equality skips repeats; for example, reporting unreadCount -3 when it is
        // already 0 clamps to 0 and calls nothing.
        if (nextState == currentState) {
            return
        }
        currentState = nextState
        handleStateChanged?.invoke(nextState)
    }

    internal fun reportVisibility(isVisible: Boolean) {
        reportState(
            selectedIndex = currentState.selectedIndex,
            unreadCount = currentState.unreadCount,
            isVisible = isVisible,
        )
    }
}
