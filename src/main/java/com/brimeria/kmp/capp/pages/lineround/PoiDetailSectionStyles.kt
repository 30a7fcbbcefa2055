package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.text.TextStyle

/**
 * POI 詳情各區塊文字樣式集合
 */
data class PoiDetailSectionStyles(
    val poiName: TextStyle,
    val reviewsLink: TextStyle,
    val featureTitle: TextStyle,
    val guideTitle: TextStyle,
    val guideLink: TextStyle,
    val openStatus: TextStyle,
    val serviceTipsTitle: TextStyle,
    val serviceTipItemTitle: TextStyle,
    val tripTypesTitle: TextStyle,
    val policyTitle: TextStyle,
    val checkInSectionTitle: TextStyle,
    val checkInItemTitle: TextStyle,
)
