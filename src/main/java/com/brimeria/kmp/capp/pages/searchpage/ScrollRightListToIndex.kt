/*
 * Suspends while animating the list until the item at index reaches the viewport start.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollRightListToIndex(rightListState: LazyListState, index: Int) {
    rightListState.animateScrollToItem(index)
}
