package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * UI-layer projection of a business-v3 order-change message.
 */
data class CclxOrderChangeV3UiModel(
    val title: String,
    val dateText: String,
    val status: Int,
    val statusText: String,
    val icon: CclxOrderChangeV3Icon,
    val content: String,
    val noticeText: String,
    val showText: String,
    val showAction: String,
)
