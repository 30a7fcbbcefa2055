/*
 * Provides the Compose chrome for the trip home page: a route map, a loading lock, a bottom sheet
 * and the sheet's buttons. TripHomeMap sends a day's route to a controller and then draws either
 * the platform map or a drawn placeholder. TravelBottomSheet lays out a header, subtitle, content
 * and footer inside TravelBottomSheetContainer. The container animates a scrim and a sheet
 * separately. Its optional drag-to-dismiss stores one offset value that a top drag strip, a nested
 * scroll connection and the sheet's graphics layer all read and write.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import cn.dalneza.kmp.base.animation.AlwaysAnimatedVisibility
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.widget.HLoadingSpinner
import cn.dalneza.kmp.base.widget.HPageLoading
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

/**
 * When visible is false it returns before anything else, so the controller effect also leaves the
 * composition. Showing the map again launches the effect again. A null day gives empty point and
 * segment lists, which leads to the fallback.
 */
@Composable
internal fun TripHomeMap(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    day: TripPlanDayReadModel? = null,
    viewportBottomPadding: Dp = 0.hdp,
    viewportTopPadding: Dp = TripHomeMapDefaults.TopPadding,
    controller: TripHomeMapController = NoopTripHomeMapController,
    mapKey: String? = null,
) {
    if (!visible) return

    val points = day?.routePoints().orEmpty()
    val segments = day?.routeSegments().orEmpty()
    val isPreview = LocalInspectionMode.current

    // The effect runs again only when the day id or the POI count changes. An edit to the same day
    // that keeps the same number of POIs does not call the controller again.
    LaunchedEffect(day?.dayId, day?.poiList?.size) {
        if (day != null) {
            // The controller is called in a fixed order on every run: clear markers, draw the
            // route, show markers, then show the line.
            controller.clearMarkers()
            controller.drawRoute(day)
            controller.showMarkers(day)
            controller.showLine(day)
        }
    }

    // In inspection mode the fallback is drawn even when points exist. For example, a preview with
    // 5 points shows the placeholder with a label built from the count 5.
    if (points.isEmpty() || isPreview) {
        TripHomeMapFallback(
            pointCount = points.size,
            modifier = modifier,
        )
        return
    }

    // Only the points, segments and padding reach the platform map, and fillMaxSize is appended to
    // the caller's modifier. The controller is used only by the effect above.
    PlatformTripHomeMap(
        points,
        segments,
        viewportBottomPadding,
        viewportTopPadding,
        modifier.fillMaxSize(),
    )
}

@Composable
fun TripHomeMapFallback(
    pointCount: Int = 0,
    modifier: Modifier = Modifier,
) {
    // A count of 0 selects the short label. Any other count is placed inside the longer label, so
    // 3 gives a label that contains "3".
    val label = if (pointCount == 0) {
            "\u5730\u56fe\u533a\u57df"
        } else {
            "\u5730\u56fe\u533a\u57df \u00b7 ${pointCount}\u70b9\u8def\u7ebf"
        }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFEAF2F7)),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize makes the gradient cover exactly the outer box without changing the size
        // that box measures.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFFE7F2F6),
                            Color(0xFFF3F7F4),
                            Color(0xFFE9EEF7),
                        )
                    )
                )
        )

        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MapPin(color = Color(0xFF00CA94))
            Spacer(Modifier.width(36.hdp))
            // weight(1f) stretches the line across whatever width is left after the two 36.hdp
            // pins and the two 36.hdp spacers.
            Box(
                modifier = Modifier
                    .height(2.hdp)
                    .weight(1f)
                    .background(Color(0x99FFFFFF)),
            )
            Spacer(Modifier.width(36.hdp))
            MapPin(color = Color(0xFFFF4E5A))
        }

        Text(
            text = label,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 32.hdp, bottom = 24.hdp),
            color = Color(0xFF8A98A3),
            fontSize = 24.hsp,
        )
    }
}

/**
 * A 36.hdp halo at 14% alpha of the colour surrounds a solid 16.hdp dot of the same colour.
 */
@Composable
private fun MapPin(color: Color) {
    Box(
        modifier = Modifier
            .size(36.hdp)
            .background(color.copy(alpha = 0.14f), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(16.hdp)
                .background(color, CircleShape),
        )
    }
}

/**
 * Forwards every argument to HPageLoading unchanged. The default text is used when the caller
 * passes none.
 */
@Composable
fun TripHomeInteractionLock(
    visible: Boolean,
    modifier: Modifier = Modifier,
    text: String = "正在加载",
    touchPassThroughTop: Dp = 0.hdp,
) {
    HPageLoading(
        visible,
        modifier,
        text,
        touchPassThroughTop = touchPassThroughTop,
    )
}

/**
 * dragToDismiss keeps the container default of false. So this sheet closes through the close glyph
 * and through a scrim click, and both call onDismiss.
 */
@Composable
fun TravelBottomSheet(
    visible: Boolean,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    height: Dp? = null,
    onDismiss: () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(topStart = 48.hdp, topEnd = 48.hdp)

    // A given height fixes the sheet. Otherwise the sheet sizes to its content, kept between
    // 440.hdp and 1240.hdp.
    TravelBottomSheetContainer(
        visible = visible,
        onDismiss = onDismiss,
        sheetShape = shape,
        sheetModifier = Modifier
            .fillMaxWidth()
            .then(if (height != null) Modifier.height(height) else Modifier.heightIn(min = 440.hdp, max = 1240.hdp)),
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = false, onClick = {}),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.hdp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = title,
                    color = Color(0xFF1A1A1A),
                    fontSize = 34.hsp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The close glyph sits at the end of the 112.hdp header, over the same box as the
                // centred title, and calls the same onDismiss as the scrim.
                Text(
                    text = "\u00d7",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 40.hdp)
                        .clickable(onClick = onDismiss),
                    color = Color(0xFF999999),
                    fontSize = 44.hsp,
                )
            }

            // A null, empty or blank subtitle draws nothing, and its 24.hdp spacer is skipped as
            // well.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(24.hdp))
            }

            // weight(1f) gives the content the height left after the header, subtitle and footer
            // are measured, so the footer stays at the bottom of the sheet.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                content()
            }
            footer?.invoke()
        }
    }
}

/**
 * The scrim and the sheet are animated separately. In the sheet, onSizeChanged records the
 * measured height and graphicsLayer applies the drag offset.
 */
@Composable
fun TravelBottomSheetContainer(
    visible: Boolean,
    modifier: Modifier = Modifier,
    scrimColor: Color = Color(0x66000000),
    sheetShape: Shape = RoundedCornerShape(topStart = 40.hdp, topEnd = 40.hdp),
    sheetModifier: Modifier = Modifier.fillMaxWidth(),
    dragToDismiss: Boolean = false,
    dismissOnScrimClick: Boolean = true,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The offset is a downward translation in pixels, where 0 means fully open. The height stays 0
    // until the sheet has been measured.
    var sheetDragOffsetPx by remember { mutableFloatStateOf(0f) }
    var sheetHeightPx by remember { mutableIntStateOf(0) }

    // The remember keys rebuild the lambda when the flags change. The offset and height are read
    // from state at each call. Example: with height 800 and offset 700, a delta of +200 clamps to
    // 800, and a delta of -900 clamps to 0. Before measurement the upper bound is Float.MAX_VALUE.
    val onSheetDrag = remember(dragToDismiss, visible) {
        { deltaY: Float ->
            if (dragToDismiss && visible) {
                val nextOffset = sheetDragOffsetPx + deltaY
                val dragMax = sheetHeightPx.takeIf { it > 0 }?.toFloat() ?: Float.MAX_VALUE
                sheetDragOffsetPx = nextOffset.coerceIn(0f, dragMax)
            }
        }
    }
    val sheetDragState = rememberDraggableState(onDelta = onSheetDrag)
    // Moves the sheet with scrolls its content leaves over, and pulls it back before the content scrolls up.
    val sheetNestedScrollConnection = remember(dragToDismiss) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // This acts only while the sheet is dragged down and the scroll goes up. It
                // consumes at most the current offset. Example: offset 120 and available -200
                // consume -120, leaving the offset at 0 and passing -80 on to the content.
                if (!dragToDismiss || sheetDragOffsetPx <= 0f || available.y >= 0f) return Offset.Zero
                val consumedY = available.y.coerceAtLeast(-sheetDragOffsetPx)
                sheetDragOffsetPx += consumedY
                return Offset(0f, consumedY)
            }

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // This takes only the downward scroll the content did not use, clamped to the
                // sheet height. It returns the change it actually made: offset 780, height 800 and
                // leftover 50 return 20.
                if (!dragToDismiss || available.y <= 0f) return Offset.Zero
                val dragMax = sheetHeightPx.takeIf { it > 0 }?.toFloat() ?: Float.MAX_VALUE
                val previousOffset = sheetDragOffsetPx
                sheetDragOffsetPx = (previousOffset + available.y).coerceIn(0f, dragMax)
                return Offset(0f, sheetDragOffsetPx - previousOffset)
            }

            /**
             * With zero or upward velocity the sheet snaps to 0 without animation. Returning all
             * of the available velocity keeps the content from flinging afterwards.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (!dragToDismiss || sheetDragOffsetPx <= 0f) return Velocity.Zero
                if (available.y > 0f) onDismiss() else sheetDragOffsetPx = 0f
                return available
            }
        }
    }

    // The offset resets only when the sheet becomes visible. On hide the offset is kept, so the
    // exit slide starts from the dragged position.
    LaunchedEffect(visible) {
        if (visible) sheetDragOffsetPx = 0f
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The scrim fades in over 160 ms and out over 140 ms. A tap on it calls onDismiss only
        // when dismissOnScrimClick is true.
        AlwaysAnimatedVisibility(
            visible = visible,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(animationSpec = tween(durationMillis = 160)),
            exit = fadeOut(animationSpec = tween(durationMillis = 140)),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(scrimColor)
                    .then(
                        if (dismissOnScrimClick) Modifier.noRippleClickable { onDismiss() } else Modifier
                    ),
            )
        }

        // Both slides use the sheet's own full height as their offset: a spring brings the sheet
        // in, and a 260 ms tween takes it out.
        AlwaysAnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = spring(
                    dampingRatio = 0.82f,
                    stiffness = 380f,
                ),
                initialOffsetY = { it },
            ),
            exit = slideOutVertically(
                animationSpec = tween(
                    durationMillis = 260,
                    easing = FastOutSlowInEasing,
                ),
                targetOffsetY = { it },
            ),
        ) {
            // A graphicsLayer translation does not change layout size, so the recorded height
            // stays the full height while the sheet is dragged.
            Surface(
                modifier = sheetModifier
                    .onSizeChanged { sheetHeightPx = it.height }
                    .graphicsLayer { translationY = sheetDragOffsetPx }
                    .then(if (dragToDismiss) Modifier.nestedScroll(sheetNestedScrollConnection) else Modifier),
                shape = sheetShape,
                color = Color.White,
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    if (dragToDismiss) {
                        // A 140.hdp strip at the top receives direct drags. It is composed before
                        // the content, so content drawn over the strip sits above it.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(140.hdp)
                                .draggable(
                                    state = sheetDragState,
                                    orientation = Orientation.Vertical,
                                    enabled = visible,
                                    onDragStopped = { velocity ->
                                        if (velocity > 0f && sheetDragOffsetPx > 0f) onDismiss() else sheetDragOffsetPx = 0f
                                    },
                                ),
                        )
                    }
                    content()
                }
            }
        }
    }
}

/**
 * Clicks are disabled when the button is disabled or loading. The background follows only enabled,
 * so a loading button keeps the strong colour while the spinner replaces the text.
 */
@Composable
fun HbcPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .height(112.hdp)
            .clip(RoundedCornerShape(56.hdp))
            .background(if (enabled) Color(0xFFFF4E5A) else Color(0xFFFFCCD0))
            .clickable(enabled = enabled && !loading, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (loading) {
            HLoadingSpinner(
                modifier = Modifier.size(40.hdp),
                color = Color.White,
                strokeWidth = 4.hdp,
            )
        } else {
            Text(
                text = text,
                color = Color.White,
                fontSize = 32.hsp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * An outlined button that is always clickable. Its 2.hdp border uses the same 56.hdp radius as its
 * clip.
 */
@Composable
fun HbcSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .height(112.hdp)
            .clip(RoundedCornerShape(56.hdp))
            .background(Color.White)
            .border(
                BorderStroke(2.hdp, Color(0xFFE5E9EF)),
                RoundedCornerShape(56.hdp),
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = Color(0xFF1A1A1A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Both buttons have weight 1f. With a secondary text they split the row evenly after the 24.hdp
 * gap, and without one the primary button fills the row. The primary button keeps its defaults of
 * enabled and not loading.
 */
@Composable
fun SheetFooter(
    primaryText: String,
    modifier: Modifier = Modifier,
    secondaryText: String? = null,
    onSecondary: () -> Unit = {},
    onPrimary: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 32.hdp,
                top = 24.hdp,
                end = 32.hdp,
                bottom = 56.hdp,
            ),
        horizontalArrangement = Arrangement.spacedBy(24.hdp),
        verticalAlignment = Alignment.Top,
    ) {
        if (secondaryText != null) {
            HbcSecondaryButton(
                text = secondaryText,
                modifier = Modifier.weight(1f),
                onClick = onSecondary,
            )
        }
        HbcPrimaryButton(
            text = primaryText,
            modifier = Modifier.weight(1f),
            onClick = onPrimary,
        )
    }
}

/**
 * All defaults apply, so day is null, there are no points and the preview shows the fallback with
 * the short label.
 */
@Preview(showBackground = true)
@Composable
fun TripHomeMapPreview() {
    TripHomeMap()
}

/**
 * Shows the lock in its visible state with the default text.
 */
@Preview(showBackground = true)
@Composable
fun TripHomeInteractionLockPreview() {
    TripHomeInteractionLock(visible = true)
}
