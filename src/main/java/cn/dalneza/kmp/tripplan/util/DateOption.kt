/*
 * Holds one day's numeric parts plus preformatted weekday and date labels.
 */
package cn.dalneza.kmp.tripplan.util

data class DateOption(
    val year: Int,
    val month: Int,
    val date: Int,
    val weekDay: String,
    val fullDate: String,
    val displayDate: String,
)
