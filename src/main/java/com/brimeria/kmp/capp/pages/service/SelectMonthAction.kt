/*
 * Month click handler, the counterpart of the holiday one: it toggles the selected (year, month)
 * pair and always clears the holiday key.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import kotlin.Pair

private class SelectMonthAction(
    private val isMonthSelected: Boolean,
    private val monthData: MonthData,
    private val selectedMonthState: MutableState<Pair<Int, Int>?>,
    private val selectedHolidayKeyState: MutableState<String?>,
) : () -> Unit {
    private var selectedMonth by selectedMonthState
    private var selectedHolidayKey by selectedHolidayKeyState

    override fun invoke() {
        // An unselected month stores (year, month); tapping the selected month again stores null.
        selectedMonth = if (isMonthSelected) null else (monthData.year to monthData.month)
        selectedHolidayKey = null
    }
}
