/*
 * Passes each native payment result that a flow emits directly to the view model's
 * handleNativePaymentResult, suspending until that call returns.
 */
package com.brimeria.kmp.capp.pages.travelorder

import com.brimeria.kmp.capp.bridge.NativePaymentResult
import kotlinx.coroutines.flow.FlowCollector

private class PaymentResultCollector(
    private val viewModel: TravelOrderCreateViewModel,
) : FlowCollector<NativePaymentResult> {
    override suspend fun emit(value: NativePaymentResult) {
        viewModel.handleNativePaymentResult(value)
    }
}
