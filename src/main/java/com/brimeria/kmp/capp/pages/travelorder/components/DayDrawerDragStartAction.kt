/*
 * Tells the current actions, read from the state on each call, that a day-drawer drag has begun;
 * the touch position is not passed on.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

private class DayDrawerDragStartAction(
    private val actionsState: State<TripHomeActions>,
) {
    suspend operator fun invoke(scope: CoroutineScope, offset: Offset) {
        actionsState.value.onDayDrawerDragStart()
    }
}
