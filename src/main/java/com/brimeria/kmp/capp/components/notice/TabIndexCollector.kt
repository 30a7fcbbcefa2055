/*
 * Feeds list-position indices into the active tab, but skips them while a tab click is driving the
 * scroll.
 */
package com.brimeria.kmp.capp.components.notice

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class TabIndexCollector(
    private val tabClickScrolling: MutableState<Boolean>,
    private val activeTab: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!tabClickScrolling.value) {
            // Clamps the index, so 7 becomes 3 when lastIndex is 3.
            activeTab.intValue = value.coerceIn(0, TravelNoticeTabs.lastIndex)
        }
    }
}
