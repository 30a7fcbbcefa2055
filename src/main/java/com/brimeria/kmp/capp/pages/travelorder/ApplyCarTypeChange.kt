/*
 * Sets the chosen car type for the day at the selected dialog index, then closes the dialog.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cn.dalneza.kmp.tripplan.model.CarType
import com.brimeria.kmp.capp.pages.travelorder.components.TripHomeDialogType

internal suspend fun applyCarTypeChange(
    model: TravelOrderViewModel?,
    carType: CarType,
    selectedDialogDayIndex: MutableIntState,
    dialog: MutableState<TripHomeDialogType>,
) {
    // Exceptions from the update are discarded and a null model skips it, so the dialog still
    // closes.
    runCatching {
        model?.store?.actions?.updateCarType(selectedDialogDayIndex.intValue, carType)
    }
    dialog.value = TripHomeDialogType.None
}
