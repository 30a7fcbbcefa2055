/*
 * Tags a single calendar date with a key and a display label.
 */
package com.brimeria.kmp.capp.pages.service

import kotlinx.datetime.LocalDate

internal data class HolidayTag(
    val key: String,
    val label: String,
    val date: LocalDate,
)
