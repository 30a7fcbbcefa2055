package com.brimeria.kmp.capp.pages.im.adjustment

/**
 * 卡片操作按钮的 UI 数据。
 */
data class TripAdjustmentActionUiModel(
    val key: String,
    val label: String,
    val subText: String,
    val style: TripAdjustmentActionStyle,
    val action: String?,
    val enabled: Boolean,
)
