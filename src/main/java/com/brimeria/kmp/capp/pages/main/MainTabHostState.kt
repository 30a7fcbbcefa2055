/*
 * Immutable snapshot of tab host state, compared by value to detect changes.
 */
package com.brimeria.kmp.capp.pages.main

data class MainTabHostState(
    val selectedIndex: Int,
    val unreadCount: Int,
    val isVisible: Boolean,
)
