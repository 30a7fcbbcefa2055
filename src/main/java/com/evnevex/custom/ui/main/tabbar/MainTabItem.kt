/*
 * Pairs a tab's title string with an integer icon value.
 */
package com.evnevex.custom.ui.main.tabbar

internal data class MainTabItem(
    val title: String,
    val icon: Int,
)
