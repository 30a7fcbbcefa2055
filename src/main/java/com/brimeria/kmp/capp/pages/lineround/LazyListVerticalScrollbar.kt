/*
 * Draws a fading vertical scrollbar thumb over either a lazy list or a scrollable column. Each
 * composable wraps a private metrics function in derivedStateOf, so the thumb's pixel height and
 * offset are recomputed from scroll state as it changes. A LaunchedEffect keyed on scroll activity
 * shows the thumb while scrolling and hides it after a delay, and an animated alpha fades it in
 * and out. Nothing is drawn while metrics are null or alpha is near zero. The H5 wrappers pass
 * only the state and modifier, so every other parameter comes from H5ScrollIndicatorSpec defaults.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.base.animation.alwaysAnimateFloatAsState

import kotlinx.coroutines.delay

/**
 * Overlays a thumb whose size and position are estimated from the visible items of listState. It
 * is meant to be placed over the list, for example inside a shared Box.
 */
@Composable
fun LazyListVerticalScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    thickness: Dp = H5ScrollIndicatorSpec.thickness,
    minThumbHeight: Dp = H5ScrollIndicatorSpec.minThumbHeight,
    thumbColor: Color = H5ScrollIndicatorSpec.thumbColor,
    trailingInset: Dp = H5ScrollIndicatorSpec.trailingInset,
    verticalInset: Dp = H5ScrollIndicatorSpec.verticalInset,
    fadeOutDelayMs: Long = 1000L,
) {
    val density = LocalDensity.current
    val minThumbHeightPx = with(density) { minThumbHeight.toPx() }
    val verticalInsetPx = with(density) { verticalInset.toPx() }
    // The remember keys rebuild the derived state when density or the inset values change. Inside
    // it, reads of layoutInfo and scroll flags make the metrics follow scrolling.
    val scrollMetrics by remember(listState, minThumbHeightPx, verticalInsetPx) {
        derivedStateOf { computeScrollbarMetrics(listState, minThumbHeightPx, verticalInsetPx) }
    }
    var showScrollbar by remember { mutableStateOf(false) }

    // Restarting on either key cancels a pending fade-out delay, so scrolling again within
    // fadeOutDelayMs keeps the thumb visible without flicker.
    LaunchedEffect(listState.isScrollInProgress, scrollMetrics != null) {
        if (scrollMetrics == null) {
            showScrollbar = false
            return@LaunchedEffect
        }

        if (listState.isScrollInProgress) {
            showScrollbar = true
        } else {
            // If scrolling restarts, the effect is cancelled here, so the hide below never runs.
            delay(fadeOutDelayMs)
            showScrollbar = false
        }
    }

    // This is called before the early returns so the animation keeps its state across compositions
    // and can finish fading out after showScrollbar turns false.
    val alpha by alwaysAnimateFloatAsState(
        targetValue = if (showScrollbar && scrollMetrics != null) 1f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "lazyListScrollbarAlpha",
    )

    val metrics = scrollMetrics ?: return
    // Once the fade is practically complete, the thumb is dropped from composition entirely
    // instead of being drawn transparent.
    if (alpha <= 0.01f) return

    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(
                top = verticalInset,
                end = trailingInset,
                bottom = verticalInset,
            )
            .alpha(alpha),
        contentAlignment = Alignment.TopEnd,
    ) {
        // offset moves the thumb inside the padded track without changing its measured size, so
        // the travel computed in the metrics maps directly to pixels here.
        Box(
            modifier = Modifier
                .width(thickness)
                .height(with(density) { metrics.thumbHeightPx.toDp() })
                .offset(y = with(density) { metrics.thumbOffsetPx.toDp() })
                .background(
                    color = thumbColor,
                    shape = RoundedCornerShape(50),
                ),
        )
    }
}

/**
 * Uses all default styling and the default one-second fade-out delay.
 */
@Composable
fun H5LazyListVerticalScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    LazyListVerticalScrollbar(
        listState = listState,
        modifier = modifier,
    )
}

/**
 * Same show/fade flow as the lazy-list version, but the metrics come exactly from ScrollState's
 * value, maxValue and viewportSize.
 */
@Composable
fun ColumnVerticalScrollbar(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    thickness: Dp = H5ScrollIndicatorSpec.thickness,
    minThumbHeight: Dp = H5ScrollIndicatorSpec.minThumbHeight,
    thumbColor: Color = H5ScrollIndicatorSpec.thumbColor,
    trailingInset: Dp = H5ScrollIndicatorSpec.trailingInset,
    verticalInset: Dp = H5ScrollIndicatorSpec.verticalInset,
    fadeOutDelayMs: Long = 1000L,
) {
    val density = LocalDensity.current
    val minThumbHeightPx = with(density) { minThumbHeight.toPx() }
    val verticalInsetPx = with(density) { verticalInset.toPx() }
    val scrollMetrics by remember(scrollState, density) {
        derivedStateOf { computeColumnScrollbarMetrics(scrollState, minThumbHeightPx, verticalInsetPx) }
    }
    var showScrollbar by remember { mutableStateOf(false) }

    LaunchedEffect(scrollState.isScrollInProgress, scrollMetrics != null) {
        if (scrollMetrics == null) {
            showScrollbar = false
            return@LaunchedEffect
        }

        if (scrollState.isScrollInProgress) {
            showScrollbar = true
        } else {
            delay(fadeOutDelayMs)
            showScrollbar = false
        }
    }

    val alpha by alwaysAnimateFloatAsState(
        targetValue = if (showScrollbar && scrollMetrics != null) 1f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "columnScrollbarAlpha",
    )

    val metrics = scrollMetrics ?: return
    if (alpha <= 0.01f) return

    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(
                top = verticalInset,
                end = trailingInset,
                bottom = verticalInset,
            )
            .alpha(alpha),
        contentAlignment = Alignment.TopEnd,
    ) {
        Box(
            modifier = Modifier
                .width(thickness)
                .height(with(density) { metrics.thumbHeightPx.toDp() })
                .offset(y = with(density) { metrics.thumbOffsetPx.toDp() })
                .background(
                    color = thumbColor,
                    shape = RoundedCornerShape(50),
                ),
        )
    }
}

/**
 * Uses all default styling and the default one-second fade-out delay.
 */
@Composable
fun H5ColumnVerticalScrollbar(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    ColumnVerticalScrollbar(
        scrollState = scrollState,
        modifier = modifier,
    )
}

/**
 * Returns null when there is nothing to scroll or no layout yet. Example: viewport 1000, 50 items
 * of 200 each, first visible index 10 at offset -50, last index 14, verticalInset 16, no padding.
 * Total is 2000+1000+7000=10000, range 9000, and scroll offset 2000+50=2050. The track is 968 and
 * the thumb is 100, so the offset is 2050/9000*868≈198.
 */
private fun computeScrollbarMetrics(
    listState: LazyListState,
    minThumbHeightPx: Float,
    verticalInsetPx: Float,
): ScrollbarMetrics? {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    val viewportHeight = (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset).toFloat()
    val totalItemCount = layoutInfo.totalItemsCount

    // A list that fits entirely in the viewport gets no scrollbar.
    if (!listState.canScrollForward && !listState.canScrollBackward) return null
    if (visibleItems.isEmpty() || viewportHeight <= 0f || totalItemCount <= 0) return null

    val firstVisibleItem = visibleItems.first()
    val lastVisibleItem = visibleItems.last()

    // Items outside the viewport are estimated using the average size of the visible ones.
    val averageItemHeight = visibleItems.sumOf { it.size }.toFloat() / visibleItems.size
    // This uses real pixel extents for the visible span, including a partly scrolled-off first
    // item, so only off-screen items are estimated.
    val visibleContentHeight =
        (lastVisibleItem.offset + lastVisibleItem.size - firstVisibleItem.offset).toFloat()
    val totalContentHeight =
        (
            layoutInfo.beforeContentPadding +
                firstVisibleItem.index * averageItemHeight +
                visibleContentHeight +
                ((totalItemCount - lastVisibleItem.index - 1) * averageItemHeight) +
                layoutInfo.afterContentPadding
            ).coerceAtLeast(viewportHeight)

    // The floor of 1 keeps the division in the thumb offset finite when the estimated content
    // barely exceeds the viewport.
    val scrollableRange = (totalContentHeight - viewportHeight).coerceAtLeast(1f)
    val estimatedScrollOffset = (
        firstVisibleItem.index * averageItemHeight +
            listState.firstVisibleItemScrollOffset
        ).coerceIn(0f, scrollableRange)
    // Flooring the track at the minimum thumb height keeps the coerceIn range below valid, since
    // coerceIn throws when its minimum exceeds its maximum on very short viewports.
    val availableTrackHeight = (viewportHeight - verticalInsetPx * 2f).coerceAtLeast(minThumbHeightPx)
    val thumbHeight = (
        viewportHeight * (viewportHeight / totalContentHeight)
        ).coerceIn(minThumbHeightPx, availableTrackHeight)
    // The scroll fraction, from 0 to 1, scales the free track left below the thumb, so the thumb's
    // bottom reaches the track end exactly at the end of the range.
    val thumbOffset =
        (
            (estimatedScrollOffset / scrollableRange) *
                (availableTrackHeight - thumbHeight).coerceAtLeast(0f)
            )

    return ScrollbarMetrics(
        thumbHeightPx = thumbHeight,
        thumbOffsetPx = thumbOffset,
    )
}

/**
 * Exact version of the lazy calculation. Example: viewport 800, maxValue 1200, no inset, so
 * content is 2000, the thumb is 320, travel is 480, and value 600 gives an offset of 240.
 */
private fun computeColumnScrollbarMetrics(
    scrollState: ScrollState,
    minThumbHeightPx: Float,
    verticalInsetPx: Float,
): ScrollbarMetrics? {
    val maxValue = scrollState.maxValue
    // A maxValue of 0 means the content fits, so no scrollbar is shown.
    if (maxValue <= 0) return null

    val viewportHeight = scrollState.viewportSize.toFloat()
    if (viewportHeight <= 0f) return null

    // ScrollState reports only the overflow, so the full content height is the viewport plus
    // maxValue.
    val contentHeight = viewportHeight + maxValue.toFloat()
    val availableTrackHeight = (viewportHeight - verticalInsetPx * 2f).coerceAtLeast(minThumbHeightPx)
    val thumbHeight = (
        viewportHeight * (viewportHeight / contentHeight)
        ).coerceIn(minThumbHeightPx, availableTrackHeight)
    val thumbTravel = (availableTrackHeight - thumbHeight).coerceAtLeast(0f)
    val thumbOffset = (scrollState.value.toFloat() / maxValue.toFloat()) * thumbTravel

    return ScrollbarMetrics(
        thumbHeightPx = thumbHeight,
        thumbOffsetPx = thumbOffset,
    )
}
