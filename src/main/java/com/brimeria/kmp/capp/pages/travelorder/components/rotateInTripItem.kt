/*
 * Rotates a trip item in by animating the caller's rotationY Animatable back to 0f, undoing the
 * 15f that rotateOutTripItem applies.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun rotateInTripItem(
    rotationY: Animatable<Float, AnimationVector1D>
) {
    // Takes 600 ms with no delay and TripListMotionEasing.SlideIn; because the function is
    // suspend, it runs inside the caller's coroutine.
    rotationY.animateToAlways(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideIn
        )
    )
}
