package com.brimeria.kmp.capp.components.notice

import androidx.compose.ui.unit.Dp

/**
 * 行李尺寸展示模型：包含标题、轮廓图和尺寸标注。
 */
internal data class LuggageSizeUi(
    val label: String,
    val trunkKey: String,
    val highlight: Boolean,
    val values: List<String>,
    val trunkLeft: Dp,
    val trunkHeight: Dp,
    val imageHeight: Dp,
    val labelLeft: Dp,
    val valueLeft: Dp,
)
