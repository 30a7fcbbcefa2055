/*
 * Applies each emitted trip store state to the view model only while the UI is in Draft mode, and
 * ignores emissions in any other mode.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.facade.KmpTripStoreState
import kotlinx.coroutines.flow.FlowCollector

private class TravelOrderCreateStoreCollector(
    private val viewModel: TravelOrderCreateViewModel,
) : FlowCollector<KmpTripStoreState> {
    override suspend fun emit(value: KmpTripStoreState) {
        if (viewModel._uiState.value.mode == TravelOrderCreateMode.Draft) {
            viewModel.syncDraftState(value)
        }
    }
}
