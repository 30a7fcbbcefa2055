package com.brimeria.kmp.capp.pages.service

import kotlinx.datetime.LocalDate

/**
 * 单月日历数据
 */
data class MonthData(
    val year: Int,
    val month: Int,
    val monthName: String,
    val days: List<LocalDate?>
)
