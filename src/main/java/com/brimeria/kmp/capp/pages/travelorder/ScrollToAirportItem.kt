/*
 * Jumps the list straight to targetIndex without animation, suspending until the scroll is done.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToAirportItem(
  listState: LazyListState,
  targetIndex: Int,
) {
  listState.scrollToItem(targetIndex)
}
