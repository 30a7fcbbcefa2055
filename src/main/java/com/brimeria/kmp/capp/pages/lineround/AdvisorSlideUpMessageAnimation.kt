/*
 * Slides a message back into place by animating the given vertical offset to 0 over 600
 * milliseconds, starting from whatever value offsetY holds.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun advisorSlideUpMessageAnimation(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.animateToAlways(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 600,
        ),
    )
}
