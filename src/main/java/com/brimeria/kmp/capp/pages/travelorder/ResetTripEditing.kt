/*
 * Clears all trip editing data, then returns the trip check index to zero and closes the dialog.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableState

import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeDialogType

internal suspend fun resetTripEditing(
    model: TravelOrderViewModel?,
    fallbackEditFlowState: MutableState<TravelOrderEditFlowState>,
    dialog: MutableState<TripHomeDialogType>,
) {
    // Failures while clearing are ignored; the flow is reset either way
    runCatching {
        model?.store?.actions?.clearAllTripEditingData()
    }
    // These steps run whether clearing succeeded, failed or was skipped because the model is null.
    model.setTripCheckIndex(fallbackEditFlowState, 0)
    dialog.value = TripHomeDialogType.None
}
