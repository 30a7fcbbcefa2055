/*
 * Groups fixed sizes, colors and fade animations for the navigation bar in one object so they are
 * not repeated at each use.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp

/**
 * Internal, shared with HNavigationBar.kt.
 */
internal object HNavigationBarDefaults {
    val contentHeight = 140.hdp
    val horizontalPadding = 48.hdp
    val iconButtonSize = 64.hdp
    val titleColor = Color(0xFF1A1A1A)
    val flowSummaryWidth = 430.hdp
    val flowSummaryHeight = 106.hdp
    val flowSummaryRadius = 80.hdp
    /**
     * This is 48 hdp narrower than flowSummaryWidth, leaving room inside the summary pill.
     */
    val flowSummaryTextMaxWidth = 382.hdp
    val flowSummaryBorderColor = Color(0xFFEAEDF2)

    /**
     * The center content fades in over 180 ms and out over 120 ms, both with linear easing.
     */
    val centerFadeInSpec: TweenSpec<Float> = tween<Float>(durationMillis = 180, easing = LinearEasing)
    val centerFadeOutSpec: TweenSpec<Float> = tween<Float>(durationMillis = 120, easing = LinearEasing)
}
