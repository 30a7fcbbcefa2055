package cn.dalneza.kmp.base.animation

import androidx.compose.ui.MotionDurationScale

/**
 * A [MotionDurationScale] that always reports a scale factor of 1.0 (animations enabled).
 */
internal object AlwaysEnabledMotionDurationScale : MotionDurationScale {
    /**
     * Fixed at 1f, so animation durations are never stretched, shortened or skipped by this scale.
     */
    override val scaleFactor: Float = 1f
}
