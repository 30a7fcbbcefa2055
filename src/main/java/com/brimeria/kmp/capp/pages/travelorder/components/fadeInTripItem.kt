/*
 * Fades a trip item in by driving the caller's alpha Animatable to 1f, full opacity, from whatever
 * value it holds when called.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun fadeInTripItem(
    alpha: Animatable<Float, AnimationVector1D>
) {
    // Runs 600 ms with no delay and FastOutSlowInEasing, while the rotate, scale and slide entries
    // use TripListMotionEasing.SlideIn.
    alpha.animateToAlways(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        )
    )
}
