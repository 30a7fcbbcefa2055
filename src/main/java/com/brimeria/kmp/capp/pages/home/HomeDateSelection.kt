/*
 * Models a home-page date choice as none, an exact ISO date span, or a free-text approximate
 * label, and renders it as display text. The companion factories build each kind, and displayText
 * relies on isExact before it parses any date.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.datetime.LocalDate
import kotlinx.datetime.number
import kotlinx.serialization.Serializable

@Serializable
data class HomeDateSelection(
    val type: HomeDateSelectionType = HomeDateSelectionType.Approximate,
    val startDate: String = "",
    val endDate: String = "",
    val label: String = "3 月中旬"
) {
    // Exact only when both dates parse and the end is not before the start.
    fun isExact(): Boolean {
        if (type != HomeDateSelectionType.Exact) return false
        // A malformed date string yields false instead of throwing, so bad stored values fall
        // through to the label text.
        val start = runCatching { LocalDate.parse(startDate) }.getOrNull() ?: return false
        val end = runCatching { LocalDate.parse(endDate) }.getOrNull() ?: return false
        return end >= start
    }

    fun displayText(): String = when {
        isExact() && startDate == endDate -> {
            // Parsing cannot fail here because isExact just succeeded; month 3, day 5 renders as
            // 3月5日.
            val date = LocalDate.parse(startDate)
            "${date.month.number}月${date.day}日"
        }
        isExact() -> {
            val start = LocalDate.parse(startDate)
            val end = LocalDate.parse(endDate)
            "${start.month.number}月${start.day}日-${end.month.number}月${end.day}日"
        }
        // none() sets a blank label, so a None selection also shows the default text.
        label.isNotBlank() -> label
        else -> "3 月中旬"
    }

    companion object {
        fun none(): HomeDateSelection = HomeDateSelection(type = HomeDateSelectionType.None, label = "")

        fun exact(startDate: String, endDate: String = startDate): HomeDateSelection {
            return HomeDateSelection(type = HomeDateSelectionType.Exact, startDate = startDate, endDate = endDate, label = "")
        }

        fun approximate(label: String): HomeDateSelection {
            return HomeDateSelection(type = HomeDateSelectionType.Approximate, label = label)
        }
    }
}
