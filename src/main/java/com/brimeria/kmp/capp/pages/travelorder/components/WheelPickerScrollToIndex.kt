/*
 * Animates listState to the stored index when it is invoked as a suspending block.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class WheelPickerScrollToIndex(
    private val listState: LazyListState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the scroll animation finishes.
        listState.animateScrollToItem(index)
    }
}
