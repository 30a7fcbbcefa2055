package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToLoopedPage(
    loopEnabled: Boolean,
    pagerState: PagerState,
    dismissedIndex: Int,
    imageCount: Int,
) {
    // In loop mode, jump to the pager page nearest the current one that shows the dismissed image.
    val clampedIndex = if (loopEnabled) {
        nearestLoopPage(pagerState.currentPage, dismissedIndex, imageCount)
    } else {
        // Without looping, pager pages map one-to-one onto image indices.
        dismissedIndex
    }
    // Jumps without animation, so the switch is not visible.
    pagerState.scrollToPage(clampedIndex)
}
