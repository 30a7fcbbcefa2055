/*
 * Each call builds a new list of four default luggage entries, in the order 28, 26, 24, 20.
 */
package cn.dalneza.kmp.tripplan.model

fun defaultLuggageItems(): List<LuggageItem> = listOf(
    LuggageItem(0, 28, "28寸行李"),
    LuggageItem(0, 26, "26寸行李"),
    LuggageItem(0, 24, "24寸行李"),
    LuggageItem(0, 20, "20寸行李"),
)
