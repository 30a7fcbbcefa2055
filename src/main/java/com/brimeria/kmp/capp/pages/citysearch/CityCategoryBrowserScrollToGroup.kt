/*
 * Looks up a group's header row in the flat entry list, animates the content list to it, and then
 * turns scroll sync back on.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/** 滚动到指定分组标题；无论成功与否，结束后都将 [suppressScrollSync] 置为 false。 */
private suspend fun scrollToGroupHeader(
    contentListState: LazyListState,
    flatEntries: List<CityBrowseFlatEntry>,
    groupIndex: Int,
    suppressScrollSync: MutableState<Boolean>,
) {
    try {
        val headerIndex = CitySearchMapper.findGroupHeaderIndex(flatEntries, groupIndex)
        contentListState.animateScrollToItem(headerIndex)
    } finally {
        // Runs even if the lookup throws or the animation is cancelled, so scroll-driven sidebar
        // updates are not left disabled.
        suppressScrollSync.value = false
    }
}
