/*
 * Gathers the bottom trip sheet's colors, spacing and text sizes in one internal object, so its
 * layouts read shared values instead of literals.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 底部行程 Sheet：间距/配色统一入口 */
internal object TripSheetTheme {
    /**
     * Black at 52% opacity dims the content behind the sheet.
     */
    val scrim = Color.Black.copy(alpha = 0.52f)
    val sheetBg = Color.White
    val textPrimary = Color(0xFF1A1A1A)
    val textBody = Color(0xFF444444)
    val closeTint = Color(0xFF757575)
    val dividerPrimary = Color(0xFFEAEDF2)
    val dividerSecondary = Color(0xFFEFEFEF)

    val sheetTopCorner = 30.dp
    val headerTop = 23.dp
    val headerBottom = 15.dp
    val headerHorizontal = 20.dp
    val titleSize = 22.sp
    val titleLineHeight = 28.sp
    val closeSide = 24.dp
    val titleToCloseGap = 8.dp
    val listHorizontal = 20.dp
    val listTop = 10.dp
    val listBottom = 10.dp
    val itemGap = 20.dp
    val itemBottomPad = 20.dp
    val itemFont = 14.sp
    /**
     * Negative tracking pulls the item letters slightly closer together.
     */
    val itemTracking = (-0.28).sp
}
