/*
 * Suspends until the pager's animated scroll to the given page index finishes.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(
    pagerState: PagerState,
    index: Int,
) {
    pagerState.animateScrollToPage(index)
}
