/*
 * Animates to the tab's anchor item, or item 0 if the tab has none, holding tabClickScrolling true
 * meanwhile; finally resets it even on cancellation.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

private suspend fun scrollToAnchorTab(
    listState: LazyListState,
    anchorIndexes: List<Int>,
    safeIndex: Int,
    tabClickScrolling: MutableState<Boolean>
) {
    tabClickScrolling.value = true
    try {
        listState.animateScrollToItem(anchorIndexes.getOrNull(safeIndex) ?: 0)
    } finally {
        tabClickScrolling.value = false
    }
}
