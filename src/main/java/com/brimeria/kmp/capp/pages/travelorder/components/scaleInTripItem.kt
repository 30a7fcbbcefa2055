/*
 * Scales a trip item in by animating the caller's scale Animatable to 1f, restoring the 0.7f that
 * scaleOutTripItem shrinks it to.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun scaleInTripItem(
    scale: Animatable<Float, AnimationVector1D>
) {
    // Takes 600 ms with no delay and TripListMotionEasing.SlideIn, the same timing as the other
    // entry animations.
    scale.animateToAlways(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideIn
        )
    )
}
