/*
 * Animates the pager one page forward from its current page.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
