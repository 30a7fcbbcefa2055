/*
 * Commits the centred item when a scroll ends after the user has scrolled. A true value records
 * the scroll. The next false clamps centeredIndex, reports any change through onSelect, snaps the
 * list and then clears the flag.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class WheelPickerSelectionCollector<T>(
    private val maxIndex: Int,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
    private val listState: LazyListState,
    private val hasUserScrolled: MutableState<Boolean>,
    private val centeredIndex: State<Int>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            hasUserScrolled.value = true
        } else if (hasUserScrolled.value) {
            // For example, with maxIndex 9 a centred index of 12 becomes 9, and -1 becomes 0.
            val nextIndex = centeredIndex.value.coerceIn(0, maxIndex)
            if (nextIndex != selectedIndex) onSelect(nextIndex)
            // The list snaps even when the index is unchanged, so a scroll that stops between
            // items still settles on one.
            listState.animateScrollToItem(nextIndex)
            hasUserScrolled.value = false
        }
    }
}
