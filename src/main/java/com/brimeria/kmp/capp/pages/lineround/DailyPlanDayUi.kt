/*
 * Display model for one day of a daily plan and its pois.
 */
package com.brimeria.kmp.capp.pages.lineround

data class DailyPlanDayUi(
    val key: String,
    val dayIndex: Int,
    val cityInfo: String,
    val pois: List<DailyPlanPoiUi>,
)
