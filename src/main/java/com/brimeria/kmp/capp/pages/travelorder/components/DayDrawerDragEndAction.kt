/*
 * Reports a finished day-drawer drag and its offset to the actions held in the state, which is
 * read afresh on each call.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private class DayDrawerDragEndAction(
    private val actionsState: State<TripHomeActions>,
) {
    suspend operator fun invoke(scope: CoroutineScope, dragOffset: Float) {
        actionsState.value.onDayDrawerDragEnd(dragOffset)
    }
}
