package cn.dalneza.kmp.base.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp

/**
 * Private at top level, so visible only inside this file.
 */
private object HNavigationBarDefaults {
    val ContentHeight = 140.hdp
    val HorizontalPadding = 48.hdp
    val IconButtonSize = 64.hdp
    val TitleColor = Color(0xFF1A1A1A)
    val FlowSummaryWidth = 430.hdp
    val FlowSummaryHeight = 106.hdp
    val FlowSummaryRadius = 80.hdp
    /**
     * This is 48 less than the summary width, leaving 24 on each side.
     */
    val FlowSummaryTextMaxWidth = 382.hdp
    val FlowSummaryBorderColor = Color(0xFFEAEDF2)

    /**
     * Fade-in runs 180 ms and fade-out 120 ms, both linear.
     */
    val CenterFadeInSpec: TweenSpec<Float> = tween<Float>(durationMillis = 180, easing = LinearEasing)
    val CenterFadeOutSpec: TweenSpec<Float> = tween<Float>(durationMillis = 120, easing = LinearEasing)
}
