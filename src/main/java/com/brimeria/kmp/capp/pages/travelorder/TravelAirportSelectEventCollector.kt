/*
 * Handles one-off airport selection events as they are collected; a ShowToast event displays its
 * message through HToast.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.base.widget.HToast

import kotlinx.coroutines.flow.FlowCollector

internal object TravelAirportSelectEventCollector : FlowCollector<TravelAirportSelectEvent> {
    override suspend fun emit(value: TravelAirportSelectEvent) {
        when (value) {
            is TravelAirportSelectEvent.ShowToast -> HToast.show(value.message)
        }
    }
}
