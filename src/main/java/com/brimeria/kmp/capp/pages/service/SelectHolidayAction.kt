/*
 * Holiday chip click handler that toggles the chosen holiday key and always clears the selected
 * month, so this action never leaves both selections set.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import kotlin.Pair

private class SelectHolidayAction(
    private val isHolidaySelected: Boolean,
    private val tag: HolidayTag,
    private val selectedHolidayKeyState: MutableState<String?>,
    private val selectedMonthState: MutableState<Pair<Int, Int>?>,
) : () -> Unit {
    private var selectedHolidayKey by selectedHolidayKeyState
    private var selectedMonth by selectedMonthState

    override fun invoke() {
        // Tapping the already selected tag clears it.
        selectedHolidayKey = if (isHolidaySelected) null else tag.key
        selectedMonth = null
    }
}
