/*
 * Mirrors markServiceTripPrepared, but passes the exception onward.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.coroutines.flow.update

/**
 * 重新发出当前编辑状态的副本，然后回调错误。
 */
fun handlePrepareServiceTripError(
    model: TravelOrderViewModel,
    onError: (Exception) -> Unit,
    exception: Exception,
) {
    model._editFlowState.update { it.copy() }
    // Runs only after the update has finished, so the callback sees the copied state.
    onError(exception)
}
