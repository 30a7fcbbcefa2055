/*
 * Shared toast values: a translucent black background, a two-second default display time, a
 * stacking order, and sizes kept as plain numbers.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.ui.graphics.Color

/**
 * 统一的全局 Toast 默认值。
 */
object HToastDefaults {
    val Background = Color(0xCC000000)
    const val MinWidth = 228.0
    const val MinHeight = 96.0
    const val ContentPadding = 32.0
    const val FontSize = 28.0
    const val LineHeight = 28.0
    const val ShapeSize = 24.0
    const val DurationMillis = 2_000L
    val ZIndex = 100f
}
