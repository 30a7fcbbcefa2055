package com.brimeria.kmp.capp.pages.home

/**
 * 底部轮播展示内容模型。
 */
data class HomeBottomMarketingContent(
    val title: String,
    val description: String,
    val html: String?,
)
