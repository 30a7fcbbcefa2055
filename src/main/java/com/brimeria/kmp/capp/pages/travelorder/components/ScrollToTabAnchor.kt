/*
 * Maps a service tab to a list index and animates the list there: Standard always goes to the top,
 * the others to caller-supplied anchor indices.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTabAnchor(
    tab: ServiceTab,
    freeAnchorIndex: Int,
    paidAnchorIndex: Int,
    listState: LazyListState,
) {
    val targetIndex = when (tab) {
        ServiceTab.Standard -> 0
        ServiceTab.Free -> freeAnchorIndex
        ServiceTab.Paid -> paidAnchorIndex
    }
    listState.animateScrollToItem(targetIndex)
}
