/*
 * Settles the sheet after a release, using a velocity supplied by the caller. The sheet either
 * animates to its height and then calls onDismiss, or springs back to 0. Each animated value is
 * written into the shared offset.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

import cn.dalneza.kmp.base.animation.animateFloatAlways

internal class TravelBottomSheetDismissAnimation(
    private val onDismiss: () -> Unit,
    private val sheetHeightPxDelegate: MutableIntState,
    private val dragOffsetPxDelegate: MutableFloatState
) {
    suspend operator fun invoke(velocity: Float) {
        val distance = sheetHeightPxDelegate.intValue.toFloat().coerceAtLeast(1f)
        // The velocity threshold here is 1200, higher than the 800 used in the nested-scroll
        // fling. For example, with a height of 500, an offset above 110 dismisses.
        val shouldDismiss = velocity > 1200f || dragOffsetPxDelegate.floatValue > distance * 0.22f
        animateFloatAlways(
            initialValue = dragOffsetPxDelegate.floatValue,
            targetValue = if (shouldDismiss) distance else 0f,
            animationSpec = if (shouldDismiss) {
                tween(durationMillis = 180, easing = FastOutSlowInEasing)
            } else {
                spring(dampingRatio = 0.82f, stiffness = 420f)
            },
            initialVelocity = velocity.coerceAtLeast(0f)
        ) { value -> dragOffsetPxDelegate.floatValue = value }
        // onDismiss runs only after animateFloatAlways returns.
        if (shouldDismiss) onDismiss()
    }
}
