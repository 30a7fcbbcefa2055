/*
 * Success counterpart of handlePrepareServiceTripError.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.coroutines.flow.update

/**
 * 重新发出当前编辑状态的副本，然后回调。
 */
fun markServiceTripPrepared(
    model: TravelOrderViewModel,
    onPrepared: () -> Unit,
) {
    // update retries the copy if the state changes concurrently.
    model._editFlowState.update { it.copy() }
    onPrepared()
}
