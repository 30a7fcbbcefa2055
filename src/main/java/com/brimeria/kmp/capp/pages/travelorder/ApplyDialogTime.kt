/*
 * Writes a picked hour and minute as the time of the selected day through the trip store, then
 * closes the dialog.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeDialogType

internal suspend fun applyDialogTime(
    model: TravelOrderViewModel?,
    hour: String,
    minute: String,
    selectedDialogDayIndex: MutableIntState,
    dialog: MutableState<TripHomeDialogType>
) {
    // Failures are ignored; the dialog is closed either way
    runCatching {
        // Hour "9" and minute "05" become "9:05" with no padding; a null model, store or actions
        // skips the update.
        model?.store?.actions?.updateDayDateTime(
            selectedDialogDayIndex.intValue,
            dateTime = "${hour}:${minute}",
            date = null
        )
    }
    dialog.value = TripHomeDialogType.None
}
