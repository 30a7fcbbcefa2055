/*
 * Maps the list's current scroll position to a sidebar group index and reports it together with
 * this collector's tab page index.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class CityCategoryBrowserScrollCollector(
    private val contentListState: LazyListState,
    private val flatEntries: List<CityBrowseFlatEntry>,
    private val tabPageIndex: Int,
    private val suppressScrollSync: MutableState<Boolean>,
    private val latestOnSidebarIndexFromScroll: State<(Int, Int) -> Unit>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // This flag is cleared by scrollToGroupHeader when its scroll ends, so emissions are
        // dropped until then.
        if (suppressScrollSync.value) return
        // The emitted value is not read here; each emission just triggers a new lookup.
        val idx = resolveActiveSidebarIndex(contentListState, flatEntries)
        // A negative result means no group was resolved, so nothing is reported.
        if (idx >= 0) {
            latestOnSidebarIndexFromScroll.value(tabPageIndex, idx)
        }
    }
}
