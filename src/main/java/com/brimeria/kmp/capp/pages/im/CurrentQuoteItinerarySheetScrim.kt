/*
 * Fades a sheet's scrim out by animating its progress value to 0 over 300 ms with a fast-out,
 * slow-in curve.
 */
package com.brimeria.kmp.capp.pages.im

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun animateScrimHidden(
    scrimProgress: Animatable<Float, AnimationVector1D>
) {
    // animateTo suspends until the target is reached, or until another animation on the same
    // Animatable cancels it.
    scrimProgress.animateTo(0f, tween(300, easing = FastOutSlowInEasing))
}
