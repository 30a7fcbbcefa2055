/*
 * Draws a trip's top navigation bar. The bar has a fixed first tab that selects index 0 and is
 * hidden in preview mode, a horizontally scrolling row with one tab per day, and an add-day button
 * whose position depends on the day count. TripNav stacks a colored title banner above the bar
 * only for a class trip outside preview. The whole bar is a vertical drag area, and its start,
 * per-pixel deltas and end velocity go straight to the caller's drawer callbacks, with touch slop
 * lowered so drags begin sooner. Selection flows one way: taps call onSelectIndex, and the
 * caller's new checkIndex drives the highlight and a scroll that centers the selected day.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.pingFangMediumFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel

import coil3.compose.AsyncImage

/**
 * Only picks the layout. classTravel is nullable, so the banner appears only when it is exactly
 * true, and never in preview. With the banner, the caller's modifier goes on the outer Box and the
 * bar gets its own modifier, anchored at the top and offset by 72.hdp.
 */
@Suppress("LongParameterList")
@Composable
fun TripNav(
    trip: TripPlanReadModel,
    checkIndex: Int,
    previewTravel: Boolean,
    modifier: Modifier = Modifier,
    onSelectIndex: (Int) -> Unit = {},
    onAddDay: () -> Unit = {},
    drawerDragEnabled: Boolean = false,
    onDrawerDragStart: () -> Unit = {},
    onDrawerDragDelta: (Float) -> Unit = {},
    onDrawerDragEnd: (Float) -> Unit = {},
) {
    if (trip.classTravel == true && !previewTravel) {
        // 184.hdp is the 72.hdp offset plus the bar's 112.hdp height. The bar therefore fits fully
        // inside the box and covers the lower 40.hdp of the 112.hdp banner.
        Box(modifier.fillMaxWidth().height(184.hdp)) {
            ClassTravelBanner(trip.name, modifier = Modifier.align(Alignment.TopStart))
            TripNavBar(
                model = trip,
                checkIndex = checkIndex,
                previewTravel = previewTravel,
                modifier = Modifier.align(Alignment.TopStart).offset(y = 72.hdp),
                onSelectIndex = onSelectIndex,
                onAddDay = onAddDay,
                drawerDragEnabled = drawerDragEnabled,
                onDrawerDragStart = onDrawerDragStart,
                onDrawerDragDelta = onDrawerDragDelta,
                onDrawerDragEnd = onDrawerDragEnd,
            )
        }
    } else {
        TripNavBar(
            model = trip,
            checkIndex = checkIndex,
            previewTravel = previewTravel,
            modifier = modifier,
            onSelectIndex = onSelectIndex,
            onAddDay = onAddDay,
            drawerDragEnabled = drawerDragEnabled,
            onDrawerDragStart = onDrawerDragStart,
            onDrawerDragDelta = onDrawerDragDelta,
            onDrawerDragEnd = onDrawerDragEnd,
        )
    }
}

/**
 * Every gesture detector inside content reads a ViewConfiguration whose touchSlop is the ambient
 * one scaled by 0.45, but never below 2 px. All other values delegate to the ambient
 * configuration. Example: a 16 px slop becomes 7.2 px, while a 4 px slop gives 1.8 px and is
 * raised to 2 px.
 */
@Composable
fun TripDrawerGestureSensitivity(content: @Composable () -> Unit) {
    val currentConfiguration = LocalViewConfiguration.current
    // Keyed on the ambient configuration, so the wrapper is rebuilt only when that configuration
    // changes, not on every recomposition.
    val sensitiveConfiguration = remember(currentConfiguration) {
        object : ViewConfiguration by currentConfiguration {
            override val touchSlop: Float =
                (currentConfiguration.touchSlop * TripDrawerTouchSlopFactor).coerceAtLeast(TripDrawerMinTouchSlopPx)
        }
    }

    CompositionLocalProvider(
        LocalViewConfiguration provides sensitiveConfiguration,
        content = content,
    )
}

@Suppress("LongParameterList")
@Composable
private fun TripNavBar(
    model: TripPlanReadModel,
    checkIndex: Int,
    previewTravel: Boolean,
    modifier: Modifier = Modifier,
    onSelectIndex: (Int) -> Unit,
    onAddDay: () -> Unit,
    drawerDragEnabled: Boolean,
    onDrawerDragStart: () -> Unit,
    onDrawerDragDelta: (Float) -> Unit,
    onDrawerDragEnd: (Float) -> Unit,
) {
    // 中间 Tab 横向平移动画，保持左侧总览 Tab 固定。
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    // Each vertical drag delta, in pixels, is forwarded unchanged to the caller.
    val dragState = rememberDraggableState { delta -> onDrawerDragDelta(delta) }
    // This is the selected day's list position, not its dayIndex. It is -1 when no day has
    // dayIndex equal to checkIndex, for example when the first tab's index 0 is selected and no
    // day uses 0; the effect below then does nothing.
    val selectedDayListIndex = model.days.indexOfFirst { day -> day.dayIndex == checkIndex }
    // Re-runs when the selection, the day count or the mode changes, and a new key cancels any
    // scroll still running.
    LaunchedEffect(selectedDayListIndex, model.days.size, previewTravel) {
        if (selectedDayListIndex < 0 || model.days.isEmpty()) return@LaunchedEffect
        // runCatching also catches the cancellation thrown when a newer key restarts the effect,
        // so an interrupted scroll ends silently.
        runCatching {
            // The item is brought into view first because its offset and size only appear in
            // visibleItemsInfo once it is laid out.
            if (listState.layoutInfo.visibleItemsInfo.none { item -> item.index == selectedDayListIndex }) {
                listState.animateScrollToItem(selectedDayListIndex)
            }

            val layoutInfo = listState.layoutInfo
            val selectedItem = layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == selectedDayListIndex }
            if (selectedItem != null) {
                // Example: a viewport of 0..600 has center 300. An item at offset 400 with size 80
                // has center 440, so the list scrolls by 140. The list stops at its ends, so the
                // first and last days may stay off-center.
                val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
                val itemCenter = selectedItem.offset + selectedItem.size / 2f
                listState.animateScrollBy((itemCenter - viewportCenter).toFloat())
            }
        }
    }
    // The lowered slop covers the whole bar, including the LazyRow's horizontal scroll, not only
    // the vertical drag.
    TripDrawerGestureSensitivity {
        // The box is 112.hdp tall with the 64.hdp tab row at its bottom, which leaves 48.hdp of
        // drag-only space above the tabs. Dragging does nothing unless drawerDragEnabled is true.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(112.hdp)
                .draggable(
                    state = dragState,
                    orientation = Orientation.Vertical,
                    enabled = drawerDragEnabled,
                    onDragStarted = { onDrawerDragStart() },
                    onDragStopped = { velocity -> onDrawerDragEnd(velocity) },
                ),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.hdp)
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 40.hdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This tab sits outside the LazyRow, so it never scrolls, and it always reports
                // index 0.
                if (!previewTravel) {
                    TripNavTitle(
                        text = "总览",
                        selected = checkIndex == 0,
                        modifier = Modifier.width(56.hdp),
                        onClick = { onSelectIndex(0) }
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(40.hdp))
                }
                LazyRow(
                    state = listState,
                    modifier = Modifier
                        .weight(1f)
                        .height(64.hdp),
                    horizontalArrangement = Arrangement.spacedBy(40.hdp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tabs report day.dayIndex rather than their list position, so selection is
                    // matched by dayIndex both here and in selectedDayListIndex.
                    items(model.days.size) { index ->
                        val day = model.days[index]
                        TripNavTitle(
                            text = if (previewTravel) "DAY ${day.dayIndex}" else monthDayText(day.localDate),
                            selected = checkIndex == day.dayIndex,
                            modifier = Modifier.width((if (previewTravel) 96 else 80).hdp),
                            onClick = { onSelectIndex(day.dayIndex) },
                        )
                    }
                    // With three or fewer days, the add button is the last list item and scrolls
                    // with the days. With more days, a 20.hdp trailing spacer item ends the list
                    // and the button is pinned after it. Preview mode shows neither.
                    if (!previewTravel && model.days.size <= 3) {
                        item {
                            AddDayIcon(Modifier.width(40.hdp), onAddDay)
                        }
                    } else if (!previewTravel) {
                        item {
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(20.hdp))
                        }
                    }
                }
                // Mirrors the condition above, so exactly one add button appears outside preview.
                if (!previewTravel && model.days.size > 3) {
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(20.hdp))
                    AddDayIcon(Modifier.width(40.hdp), onAddDay)
                }
            }
            // Drawn last, so this 1.hdp divider paints over the bottom edge of the tab row,
            // including the selected tab's indicator.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.0.hdp)
                    .align(Alignment.BottomStart)
                    .background(Color(0xFFE5E9EF))
            )
        }
    }
}

/**
 * Each tab is 64.hdp tall, with a 40.hdp text area at the top. When selected, an 8.hdp rounded bar
 * in the selected text color sits at the bottom. The text never wraps and its overflow is visible,
 * so a label wider than the given width draws past it instead of being cut.
 */
@Composable
private fun TripNavTitle(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier.height(64.hdp).noRippleClickable(onClick),
    ) {
        val color = if (selected) Color(0xFFFF4E5A) else Color(0xFF757575)
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().height(40.hdp).align(Alignment.TopCenter),
            color = color,
            fontSize = 28.hsp,
            fontWeight = FontWeight.W500,
            fontFamily = pingFangMediumFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 40.hsp,
            overflow = TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
        )
        if (selected) {
            Box(
                modifier = Modifier
                    .size(40.hdp, 8.hdp)
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFFF4E5A), RoundedCornerShape(16.hdp))
            )
        }
    }
}

/**
 * The tap area is 64.hdp tall to match the tabs, and the 36.hdp image sits near its top so it
 * lines up with the tab labels.
 */
@Composable
private fun AddDayIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(modifier.height(64.hdp).noRippleClickable(onClick)) {
        AsyncImage(
            model = "https://cdn.example/capp/cappStatic/images/add.svg",
            contentDescription = null,
            modifier = Modifier.padding(top = 2.hdp).size(36.hdp).align(Alignment.TopCenter),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * A 112.hdp colored block. The top 72.hdp holds a centered row with a small dot and the title,
 * ellipsized to one line. The remaining 40.hdp is left empty for the offset nav bar to cover.
 */
@Composable
private fun ClassTravelBanner(title: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(112.hdp)
            .background(Color(0xFFFF4E5A)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.hdp)
                .padding(horizontal = 46.hdp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(8.hdp)
                    .background(Color.White, RoundedCornerShape(4.hdp))
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.hdp))
            Text(
                text = title,
                color = Color.White,
                fontSize = 30.hsp,
                fontWeight = FontWeight.W500,
                fontFamily = pingFangMediumFontFamily,
                lineHeight = 40.hsp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(40.hdp))
    }
}

/**
 * Uses the second and third dash-separated parts as month.day, so parts y, 05 and 07 give 05.07.
 * Parts after the third are dropped, and strings with fewer than three parts are returned
 * unchanged.
 */
private fun monthDayText(date: String): String {
    val parts = date.split("-")
    return if (parts.size >= 3) "${parts[1]}.${parts[2]}" else date
}

@Preview
@Composable
fun TripNavPreview() {
    // The !! throws if the preview state has no trip. The trailing false renders the non-preview
    // layout with the first tab.
    val state = previewTripHomeState()
    TripNav(state.trip!!, state.checkIndex, false)
}

/**
 * Lower bound in raw pixels for the reduced touch slop; it is not scaled by density.
 */
private const val TripDrawerMinTouchSlopPx = 2f
/**
 * Multiplier applied to the ambient touch slop in TripDrawerGestureSensitivity.
 */
private const val TripDrawerTouchSlopFactor = 0.45f
