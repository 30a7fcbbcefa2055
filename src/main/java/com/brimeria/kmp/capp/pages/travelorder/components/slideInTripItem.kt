/*
 * Slides a trip item in by animating the caller's offsetX Animatable to 0f.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun slideInTripItem(
    offsetX: Animatable<Float, AnimationVector1D>
) {
    // Takes 600 ms with no delay and TripListMotionEasing.SlideIn, starting from whatever value
    // offsetX holds when called, such as 1f after slideOutTripItem.
    offsetX.animateToAlways(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideIn
        )
    )
}
