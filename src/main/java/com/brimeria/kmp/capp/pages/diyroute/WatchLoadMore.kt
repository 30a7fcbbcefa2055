/*
 * Watches list scrolling and asks for more POIs near the end. A snapshotFlow recomputes a near-end
 * flag from layout and list state, and distinctUntilChanged keeps only changes. The collect call
 * suspends for as long as the caller's coroutine lives.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import cn.dalneza.kmp.data.repository.PoiRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun watchLoadMore(
    lazyListState: LazyListState,
    pageState: TabPageState,
    scope: CoroutineScope,
    poiRepository: PoiRepository,
    currentCityIdState: MutableState<Int>,
) {
    // True once the last visible item is within two items of the end of a non-empty list.
    snapshotFlow {
        // Holds -1 when no item is visible, which only passes the check below if the list is tiny.
        val lastVisibleIndex = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        // With 20 items, lastIndex is 19, so a last visible index of 17 gives true. The isNotEmpty
        // check matters because an empty list gives -1 >= -3, which would otherwise be true.
        pageState.poiList.isNotEmpty() && lastVisibleIndex >= pageState.poiList.lastIndex - 2
    }
        .distinctUntilChanged()
        .collect(
            LoadMoreCollector(
                pageState = pageState,
                scope = scope,
                poiRepository = poiRepository,
                currentCityIdState = currentCityIdState,
            )
        )
}
