/*
 * Fixed palette of named colors that the agent screens share, kept in one internal object.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.ui.graphics.Color

internal object AgentColors {
    val Brand = Color(0xFFFF4221)
    val Ink = Color(0xFF1A1A1A)
    val Navy = Color(0xFF202E65)
    val Secondary = Color(0xFF757575)
    val Background = Color(0xFFF6F7FB)
    val Line = Color(0xFFEEEFF2)
}
