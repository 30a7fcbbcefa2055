/*
 * Adds a click handler with no visual indication to the given modifier and hands the tap to
 * AirportSearchClickAction, which forwards the airport only when selectingAirportId is null. The
 * element stays clickable during a selection, and its taps are simply dropped.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportSearchNoRippleClickable(
    private val selectingAirportId: Long?,
    private val onAirportClick: (AirportInfo) -> Unit,
    private val airport: AirportInfo
) : @Composable (Modifier) -> Modifier {

    @Composable
    override fun invoke(
        modifier: Modifier
    ): Modifier {
        // Remembered so the same interaction source is kept across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = AirportSearchClickAction(selectingAirportId, onAirportClick, airport)
        )
    }
}
