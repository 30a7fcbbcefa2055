/*
 * Fixed colors, sizes, caption and stacking order for a full-screen page loading overlay: a
 * transparent scrim behind a translucent dark rounded panel holding a spinner and text.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * 统一的全屏页面级 Loading 默认值。
 */
object HPageLoadingDefaults {
    val ScrimColor = Color.Transparent
    val PanelColor = Color(0xE53A3A3A)
    val PanelSize = 220.hdp
    val PanelRadius = 20.hdp
    val SpinnerSize = 64.hdp
    val SpinnerStrokeWidth = 6.hdp
    val TextTopSpacing = 24.hdp
    val TextFontSize = 28.hsp
    const val Text = "加载中"
    /**
     * Set ten times higher than the toast's stacking value of 100f, so where both sit in one
     * parent this overlay draws above the toast.
     */
    const val ZIndex = 1000f
}
