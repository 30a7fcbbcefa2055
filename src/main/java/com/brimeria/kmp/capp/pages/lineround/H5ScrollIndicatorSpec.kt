package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.getHdp

/**
 * Visual and timing spec for the scroll indicator.
 */
object H5ScrollIndicatorSpec {
    /** Fade-out animation duration in milliseconds. */
    const val FadeOutDurationMs: Int = 200

    /** Thumb color: black at about 35% opacity. */
    val ThumbColor: Color = Color(0x59000000)

    val Thickness: Dp = getHdp(6)

    /**
     * Gaps kept between the thumb and the track ends and trailing edge.
     */
    val VerticalInset: Dp = getHdp(4)
    val TrailingInset: Dp = getHdp(6)

    /**
     * Floor on thumb height, so very long content still leaves a thumb large enough to see.
     */
    val MinThumbHeight: Dp = getHdp(56)

    /** Delay in milliseconds before the indicator fades out after scrolling stops. */
    const val FadeOutDelayMs: Long = 1_000L
}
