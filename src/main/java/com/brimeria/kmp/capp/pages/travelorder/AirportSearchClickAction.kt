package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.model.AirportInfo

/**
 * selectingAirportId is captured when the action is created, not read again at tap time.
 */
internal class AirportSearchClickAction(
    private val selectingAirportId: Long?,
    private val onAirportClick: (AirportInfo) -> Unit,
    private val airport: AirportInfo
) : () -> Unit {
    override fun invoke() {
        // Clicks are ignored while an airport is being selected
        if (selectingAirportId == null) {
            onAirportClick(airport)
        }
    }
}
