/*
 * Jumps the list to its first item at once, without animation.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollRightListToStart(rightListState: LazyListState) {
    rightListState.scrollToItem(0)
}
