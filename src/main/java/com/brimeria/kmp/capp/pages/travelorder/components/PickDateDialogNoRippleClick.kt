/*
 * Confirm callback that, unless loading is true, sends the date at the selected index to
 * onConfirm.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableIntState

private class PickDateDialogNoRippleClick(
    private val loading: Boolean,
    private val onConfirm: (String) -> Unit,
    private val dates: List<PickerValue>,
    private val selectedIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        if (!loading) {
            // The index is clamped, so 7 with five dates selects index 4.
            onConfirm(dates[selectedIndex.intValue.coerceIn(0, dates.lastIndex)].value)
        }
    }
}
