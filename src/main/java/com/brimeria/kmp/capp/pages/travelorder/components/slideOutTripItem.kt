/*
 * Slides a trip item out by animating the caller's offsetX Animatable to 1f, the value
 * slideInTripItem later brings back to 0f.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun slideOutTripItem(
    offsetX: Animatable<Float, AnimationVector1D>
) {
    // Takes 320 ms with no delay and TripListMotionEasing.SlideOut, so exits finish in just over
    // half the 600 ms that entries take.
    offsetX.animateToAlways(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 320,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideOut
        )
    )
}
