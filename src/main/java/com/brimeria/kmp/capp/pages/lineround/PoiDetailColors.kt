/*
 * Holds the fixed ARGB colors for the POI detail page's text, dividers, borders and backgrounds,
 * so styles and composables share one named value instead of repeating hex literals.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color

/**
 * POI 详情页颜色常量，避免散落硬编码。
 */
internal object PoiDetailColors {
    val TitleMain = Color(0xFF1A1A1A)
    val TextMain = Color(0xFF444444)
    val TextDark = Color(0xFF0A0A0A)
    val TextBody = Color(0xFF222229)
    val TextHelp = Color(0xFF757575)
    val TextSecondary = Color(0xFF717375)
    val TextRank = Color(0xFFC09E78)
    val TextOpen = Color(0xFF07C160)
    /**
     * This is also the color of the hotel rating value style in PoiDetailH5Styles.
     */
    val TextClosed = Color(0xFFFF4E5A)
    val TextArrow = Color(0xFFBBBBBB)

    val Divider = Color(0xFFF2F5FA)
    val Border = Color(0xFFE1E6EF)
    val TagBorder = Color(0xFFE5E6EB)
    val BgGray = Color(0xFFF5F5F5)
    val BgImagePlaceholder = Color(0xFFE8E8E8)
}
