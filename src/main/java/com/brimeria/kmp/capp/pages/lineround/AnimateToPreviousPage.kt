/*
 * Animates the pager one page backward, counting from its current page.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
