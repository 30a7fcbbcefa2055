package com.brimeria.kmp.capp.pages.lineround

/** 指南列表项：描述文字与图标地址 */
data class PoiDetailGuideItem(
    val description: String,
    val iconUrl: String = "https://static.example/capp/travel/detail/check.svg",
)
