package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp

/**
 * Visual and timing spec for the scroll indicator.
 */
object H5ScrollIndicatorSpec {
    /** Fade-out animation duration in milliseconds. */
    const val fadeOutDurationMs: Int = 200

    /** Thumb color: black at about 35% opacity. */
    val thumbColor: Color = Color(0x59000000)

    val thickness: Dp = 6.hdp

    /**
     * Gaps kept between the thumb and the track ends and trailing edge.
     */
    val verticalInset: Dp = 4.hdp
    val trailingInset: Dp = 6.hdp

    /**
     * Floor on thumb height, so very long content still leaves a thumb large enough to see.
     */
    val minThumbHeight: Dp = 56.hdp

    /** Delay in milliseconds before the indicator fades out after scrolling stops. */
    const val fadeOutDelayMs: Long = 1_000L
}
