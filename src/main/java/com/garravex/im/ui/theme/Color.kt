/*
 * Fixed, fully opaque ARGB colours for the IM screens; HIMTabIndicator and
 * HColorTextButtonEnableBg hold the same value, and Capp_kmpTheme uses three of them.
 */
package com.garravex.im.ui.theme

import androidx.compose.ui.graphics.Color

// IM module colours: page and title bar, tabs, group-notes page.
val HIMBg = Color(0xFFF5F7FA)
val HIMTitleBar = Color(0xFFFFFFFF)
val HIMTabIndicator = Color(0xFF0B4F6A)
val HIMTabTitleSelected = Color(0xFF1A1A1A)
val HIMTabTitleNormal = Color(0xFF8A94A6)

val HColorLine = Color(0xFFF2F5FA)
val HColorIMGroupChangeOldTitle = Color(0xFF666666)
val HColorIMGroupChangeOldInput = Color(0xFF999999)
val HColorTextButtonBg = Color(0xFFC8D3DC)
val HColorTextButtonEnableBg = Color(0xFF0B4F6A)
