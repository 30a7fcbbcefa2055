/*
 * Shared cubic-bezier easing curves for list slide-in, slide-out and keyboard-avoidance motion.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing

internal object TripListMotionEasing {
    val SlideIn = CubicBezierEasing(0.25f, 0.46f, 0.45f, 0.94f)

    val SlideOut = CubicBezierEasing(0.55f, 0.085f, 0.68f, 0.53f)

    val KeyboardAvoidance = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
}
