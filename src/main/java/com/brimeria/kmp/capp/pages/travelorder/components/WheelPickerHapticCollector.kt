/*
 * Plays a selection-changed haptic for each centred-index change while a visible picker is being
 * scrolled. hapticReady is shared state that is set after every emission.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import cn.dalneza.kmp.base.platform.hSelectionChangedHaptic
import kotlinx.coroutines.flow.FlowCollector

private class WheelPickerHapticCollector<T>(
    private val visible: Boolean,
    private val listState: LazyListState,
    private val hapticReady: MutableState<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // On the first emission hapticReady is still false, so the initial index plays no haptic.
        if (hapticReady.value && visible && listState.isScrollInProgress) {
            hSelectionChangedHaptic()
        }
        hapticReady.value = true
    }
}
