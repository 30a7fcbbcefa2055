/*
 * Holds a scrollbar thumb's height and offset, both Float pixel values.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class ScrollbarMetrics(
    val thumbHeightPx: Float,
    val thumbOffsetPx: Float,
)
