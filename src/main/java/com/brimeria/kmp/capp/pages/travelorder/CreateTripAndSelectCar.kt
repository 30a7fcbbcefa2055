/*
 * Requests quotes for the exported trip's days. On success it picks the first quoted car if none
 * is chosen yet, collapses the requirement panel and moves the edit flow to car selection. On
 * failure it shows a toast. The loading flag is cleared in finally, so it resets even when
 * cancellation is rethrown.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.tripplan.facade.KmpTripStore

import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep

internal suspend fun createTripAndSelectCar(
    store: KmpTripStore,
    model: TravelOrderViewModel,
    defaultCarSelectionApplied: MutableState<Boolean>,
    fallbackEditFlowState: MutableState<TravelOrderEditFlowState>,
    nextLoading: MutableState<Boolean>,
) {
    try {
        runCatching {
            // Quotes are requested for the days of the exported trip. Any failure other than cancellation shows a toast
            // instead of advancing.
            store.actions.queryCartListQuote(store.actions.exportTrip(true).days)
        }.onSuccess {
            // The flag is only ever set here, never cleared, so it records that a default car was
            // applied.
            if (model.selectFirstQuotedCarIfNone()) {
                defaultCarSelectionApplied.value = true
            }
            model.setSelectCarRequirementExpanded(fallbackEditFlowState, false)
            model.setFlowStep(fallbackEditFlowState, TravelOrderFlowStep.SelectCar)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            HToast.show(throwable.message ?: "行程创建失败，请删除重新添加")
        }
    } finally {
        nextLoading.value = false
    }
}
