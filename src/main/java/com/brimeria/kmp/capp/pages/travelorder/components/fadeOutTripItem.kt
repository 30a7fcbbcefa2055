/*
 * Fades a trip item out by driving the caller's alpha Animatable to 0f, fully transparent.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun fadeOutTripItem(
    alpha: Animatable<Float, AnimationVector1D>
) {
    // Takes 320 ms with no delay, shorter than the 600 ms fade-in, and is eased by
    // TripListMotionEasing.SlideOut.
    alpha.animateToAlways(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 320,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideOut
        )
    )
}
