/*
 * Replaces the trip dates and clears any picked flight number, then closes the dialog.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableState
import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeDialogType

private suspend fun applyDateChange(
    model: TravelOrderViewModel?,
    dateArray: List<String>,
    dialog: MutableState<TripHomeDialogType>,
) {
    // Errors are discarded so the dialog still closes.
    runCatching {
        model?.store?.actions?.modifyDateAndClearPickFlightNo(dateArray)
    }
    dialog.value = TripHomeDialogType.None
}
