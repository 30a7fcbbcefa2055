/*
 * Builds a no-argument callback that, each time it is invoked, runs reduceLastDayWithAnimation
 * with the captured trip, scope, removing-key state, actions, UI state and list state.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import cn.dalneza.kmp.tripplan.model.TripPlanReadModel

import kotlinx.coroutines.CoroutineScope

internal fun lastDayRemoveAction(
    trip: TripPlanReadModel,
    scope: CoroutineScope,
    removingDayKeyState: MutableState<String?>,
    actions: TripHomeActions,
    state: TripHomeUiState,
    listState: LazyListState,
): () -> Unit = {
    reduceLastDayWithAnimation(trip, scope, removingDayKeyState, actions, state, listState)
}
