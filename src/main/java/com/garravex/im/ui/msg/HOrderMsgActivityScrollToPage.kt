/*
 * Scrolls the pager to the given page with an animation and suspends until the scroll ends.
 */
package com.garravex.im.ui.msg

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    pagerState.animateScrollToPage(index)
}
