package com.brimeria.kmp.capp.pages.im.adjustment

/**
 * 操作按钮显示文案。
 */
data class TripAdjustmentButtonDisplayText(val label: String, val subText: String)
