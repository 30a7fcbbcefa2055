/*
 * Switches tabs: it records the chosen tab name in shared state, then animates the pager to the
 * matching page index.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectTabAction(
    private val tab: String,
    private val pagerScope: CoroutineScope,
    private val selectedTabState: MutableState<String>,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The tab state is set before the scroll starts, so the selected tab updates at once while
        // the pager is still moving.
        selectedTabState.value = tab
        // invoke is not suspending, so the animated scroll runs in a coroutine launched on
        // pagerScope.
        pagerScope.launch {
            scrollToPage(pagerState, index)
        }
    }
}
