/*
 * Normalizes raw trip dates to dash-separated year-month-day form and joins a start and end date
 * into one display string.
 */
@file:JvmName("IMTripSummaryCardViewModelKt")

package com.brimeria.kmp.capp.pages.im

/** 将 `2019/06/19`、`2019.06.19`、`2019-06-19...` 统一为 `yyyy-MM-dd` */
fun normalizeTripDate(raw: String?): String {
    val value = raw?.trim().orEmpty()
    if (value.isEmpty()) return ""
    // Dash form keeps only the first ten characters, so "2019-06-19 08:00" becomes "2019-06-19".
    if (value.length >= 10 && value[4] == '-' && value[7] == '-') {
        return value.take(10)
    }
    // Both separators must match, so "2019/06.19" is not converted and is returned trimmed.
    if (value.length >= 10 && (value[4] == '/' || value[4] == '.') && value[7] == value[4]) {
        val y = value.take(4)
        val m = value.substring(5, 7)
        val d = value.substring(8, 10)
        return "$y-$m-$d"
    }
    return value
}

/** 同日区间只显示一个日期 */
fun formatTripDateRange(start: String?, end: String?): String {
    val s = normalizeTripDate(start)
    val e = normalizeTripDate(end)
    return when {
        s.isNotEmpty() && e.isNotEmpty() -> {
            // "2019/06/19" to "2019-06-20" gives "2019-06-19 至 2019-06-20"; if one side is
            // missing, the other is shown alone.
            if (s == e) s else "$s 至 $e"
        }
        s.isNotEmpty() -> s
        e.isNotEmpty() -> e
        else -> ""
    }
}
