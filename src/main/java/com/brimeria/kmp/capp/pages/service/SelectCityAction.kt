/*
 * Click handler that stores the chosen city in shared state and, unless the priority is already
 * "time", switches the expanded section to "time".
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import cn.dalneza.kmp.data.bean.CityBean

private class SelectCityAction(
    private val city: CityBean,
    private val priority: String,
    private val selectedCityBeanState: MutableState<CityBean?>,
    private val expandedSectionState: MutableState<String>,
) : () -> Unit {
    /**
     * The delegates read and write the caller's MutableState, so these assignments reach whoever
     * observes it.
     */
    private var selectedCityBean by selectedCityBeanState
    private var expandedSection by expandedSectionState

    override fun invoke() {
        selectedCityBean = city
        // 选择目的地后，自动切换到该模块的日历
        if (priority != "time") {
            expandedSection = "time"
        }
    }
}
