/*
 * Shrinks a trip item out by animating the caller's scale Animatable to 0.7f rather than to zero.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import cn.dalneza.kmp.base.animation.animateToAlways

internal suspend fun scaleOutTripItem(
    scale: Animatable<Float, AnimationVector1D>
) {
    // Takes 320 ms with no delay and TripListMotionEasing.SlideOut; scaleInTripItem later brings
    // the value back to 1f.
    scale.animateToAlways(
        targetValue = 0.7f,
        animationSpec = tween(
            durationMillis = 320,
            delayMillis = 0,
            easing = TripListMotionEasing.SlideOut
        )
    )
}
