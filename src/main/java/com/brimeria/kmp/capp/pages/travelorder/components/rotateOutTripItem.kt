/*
 * Rotates a trip item out by animating the caller's rotationY Animatable to 15f, the value
 * rotateInTripItem later brings back to 0f.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun rotateOutTripItem(
    rotationY: Animatable<Float, AnimationVector1D>
) {
    // Takes 320 ms with no delay and TripListMotionEasing.SlideOut, the same timing as the other
    // exit animations.
    rotationY.animateToAlways(
        targetValue = 15f,
        animationSpec = tween(
            durationMillis = 320,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideOut
        )
    )
}
