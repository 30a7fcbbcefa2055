/*
 * Syncs the selected tab to user scrolling by mapping the first visible item to a tab, and calls
 * onSelectTab only when the tab changes.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.flow.FlowCollector

private class TabScrollCollector(
    private val anchorIndexes: List<Int>,
    private val onSelectTab: (Int) -> Unit,
    private val tabClickScrolling: MutableState<Boolean>,
    private val currentSelectedTabIndex: State<Int>
) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        val (firstVisibleItemIndex, isScrollInProgress) = value
        // Skips idle emissions and scrolls started by a tab click, which set tabClickScrolling.
        if (!isScrollInProgress || tabClickScrolling.value) return
        val targetTab = carTabIndexForListItem(firstVisibleItemIndex, anchorIndexes)
        if (targetTab != currentSelectedTabIndex.value) {
            onSelectTab(targetTab)
        }
    }
}
