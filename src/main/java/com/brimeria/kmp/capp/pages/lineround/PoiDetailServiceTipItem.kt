package com.brimeria.kmp.capp.pages.lineround

import org.jetbrains.compose.resources.DrawableResource

/**
 *  POI 詳情 - 服務提示 (ServiceTips) 項目
 */
data class PoiDetailServiceTipItem(
    val title: String,
    val desc: List<String>,
    val icon: DrawableResource? = null,
    val iconUrl: String? = null,
    val linkText: String? = null,
)
