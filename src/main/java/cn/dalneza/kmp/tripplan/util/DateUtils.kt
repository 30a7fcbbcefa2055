/*
 * Builds picker option lists of dates, hours and minutes with kotlinx-datetime, and parses loosely
 * formatted date strings. Date lists pass each LocalDate through toDateOption, which shares the
 * Monday-first weekday table with getDayInWeek, while time lists yield zero-padded TimeOption
 * values.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.util

import kotlin.time.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/**
 * Indexed by DayOfWeek.ordinal, which runs Monday=0 to Sunday=6, so the order must stay Monday
 * first.
 */
private val weekDaysFromMonday = listOf("一", "二", "三", "四", "五", "六", "日")

fun generateYesterdayByTwoDays(inputDate: String, index: Int = -1): List<DateOption> {
    // Strict ISO yyyy-MM-dd parse that throws on other input, unlike parseFlexibleLocalDate.
    val start = LocalDate.parse(inputDate)
    val day = start.plus(index, DateTimeUnit.DAY)
    // The default index -1 returns the previous day then the input day, e.g. a Sunday input gives
    // Saturday then Sunday; any other index returns only the input day.
    val dates = if (index == -1) listOf(day, start) else listOf(start)
    return dates.map { it.toDateOption() }
}

fun generateYesterdayBy180(today: LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())): List<DateOption> {
    // The range -1 until 180 gives 181 entries: yesterday, today and the next 179 days.
    return (-1..<180).map { diff -> today.plus(diff, DateTimeUnit.DAY).toDateOption() }
}

fun generate24HH(): List<TimeOption> = (0..<24).map { hour ->
    val value = hour.toString().padStart(2, '0')
    TimeOption(displayDate = "${value}点", fullDate = value)
}

fun generate60MM(fullMinute: Boolean = true): List<TimeOption> {
    // With fullMinute false the range stops at 58.
    val limit = if (fullMinute) 60 else 59
    return (0..<limit).map { minute ->
        val value = minute.toString().padStart(2, '0')
        TimeOption(displayDate = "${value}分", fullDate = value)
    }
}

/**
 * Step 5 yields 12 entries, 00 through 55.
 */
fun generate60MMByFiveMinutes(): List<TimeOption> = (0..<60 step 5).map { minute ->
    val value = minute.toString().padStart(2, '0')
    TimeOption(displayDate = "${value}分", fullDate = value)
}

fun getDayInWeek(date: String): String {
    val localDate = parseFlexibleLocalDate(date) ?: return ""
    return "周${weekDaysFromMonday[localDate.dayOfWeek.ordinal]}"
}

fun parseFlexibleLocalDate(raw: String?): LocalDate? {
    val value = raw.orEmpty().trim()
    if (value.isEmpty()) return null
    // Keeping the first ten characters lets a date-time string parse by its date prefix;
    // unparseable text yields null instead of throwing.
    val normalized = value.take(10)
    return runCatching { LocalDate.parse(normalized) }.getOrNull()
}

private fun LocalDate.toDateOption(): DateOption {
    val weekDay = weekDaysFromMonday[dayOfWeek.ordinal]
    val fullDate = "${year}-${monthNumber.toString().padStart(2, '0')}-${dayOfMonth.toString().padStart(2, '0')}"
    return DateOption(
        year = year,
        month = monthNumber,
        date = dayOfMonth,
        weekDay = "周$weekDay",
        fullDate = fullDate,
        displayDate = "${monthNumber}月${dayOfMonth}日 周$weekDay",
    )
}
