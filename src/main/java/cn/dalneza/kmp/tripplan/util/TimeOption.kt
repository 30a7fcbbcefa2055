/*
 * Pairs a display label such as "08点" with its zero-padded value.
 */
package cn.dalneza.kmp.tripplan.util

data class TimeOption(
    val displayDate: String,
    val fullDate: String,
)
