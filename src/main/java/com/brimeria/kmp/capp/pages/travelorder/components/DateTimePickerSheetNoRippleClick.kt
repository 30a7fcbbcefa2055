/*
 * Confirm callback that reads the date, hour and minute index states when it is invoked and passes
 * the three selected values to onConfirm.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableIntState

private class DateTimePickerSheetNoRippleClick(
    private val onConfirm: (String, String, String) -> Unit,
    private val dates: List<PickerValue>,
    private val hours: List<PickerValue>,
    private val minutes: List<PickerValue>,
    private val dateIndex: MutableIntState,
    private val hourIndex: MutableIntState,
    private val minuteIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // The indexes are not clamped, so each one must lie within its own list.
        onConfirm(
            dates[dateIndex.intValue].value,
            hours[hourIndex.intValue].value,
            minutes[minuteIndex.intValue].value
        )
    }
}
