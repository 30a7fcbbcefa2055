/*
 * Lays out the trip home screen as a full-size layered box: a trip map at the bottom, an optional
 * gradient cover over it in the overview, and an edit panel holding the trip list and footer on
 * top. Drawer viewport progress sets how much of the screen the map keeps visible. The map's
 * bottom padding and displayed day change only once the drawer layout has settled, so the map does
 * not shift mid-animation. Drag deltas from the list are scaled between pixels and fractions of
 * the drawer's drag range before they reach the actions.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp

@Composable
internal fun TripHomeContent(
    state: TripHomeUiState,
    actions: TripHomeActions,
    modifier: Modifier = Modifier,
    mapController: TripHomeMapController = NoopTripHomeMapController,
    tripToCarProgress: () -> Float = { 0f },
    carRequirementBackingProgress: State<Float>? = null,
    dayDrawerOffsetProgress: () -> Float = { 0f },
    dayDrawerMorphProgress: () -> Float = { 0f },
    dayDrawerViewportProgress: Float = 0f,
    dayDrawerLayoutSettled: Boolean = true,
    normalTopInset: Dp = 0.hdp,
    preloadMap: Boolean = false,
    showMap: Boolean = true,
    drawBackground: Boolean = true,
    keyboardBottomPadding: Dp = 0.hdp,
    keyboardTop: Dp = 0.hdp
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .then(if (drawBackground && state.checkIndex == 0) Modifier.background(travelOrderPageGradient()) else Modifier)
    ) {
        val screenHeight = maxHeight
        // Overview means check index 0 while not previewing a travel; every other state counts as
        // a day view.
        val isOverview = state.checkIndex == 0 && !state.previewTravel
        val topMapPadding = TripHomeMapDefaults.TopPadding
        // Fall back to a fixed visibility while the map is preloaded or the drawer has no settled progress yet
        val dayDrawerMapVisibility = if (preloadMap && isOverview || (!isOverview && !dayDrawerLayoutSettled && dayDrawerViewportProgress == 0f)) {
            0.59f
        } else {
            dayDrawerViewportProgress.coerceIn(0f, 1f)
        }
        // Example: with a screen height of 800 and a visibility of 0.5, the sheet height is 800 *
        // 0.56 * 0.5 = 224 and the sheet top is 576.
        val sheetHeightTarget = screenHeight * 0.56f * dayDrawerMapVisibility
        val sheetTopTarget = (screenHeight - sheetHeightTarget).coerceAtLeast(0.hdp)
        val baseMapBottomPadding = (screenHeight - topMapPadding - TripHomeMapDefaults.MinVisibleHeight)
            .coerceAtLeast(0.hdp)
        // The padding keeps the map above the sheet but is capped at the base padding, so the map
        // keeps at least its minimum visible height.
        val idealMapBottomPadding = (sheetTopTarget + TripHomeMapDefaults.BottomExtraPadding)
            .coerceAtMost(baseMapBottomPadding)
        // Keyed on previewTravel, so toggling preview resets the padding to the current ideal
        // value.
        val rememberedMapBottomPadding = remember(state.previewTravel) { mutableStateOf(idealMapBottomPadding) }
        // This is 0 while the layout is unsettled, so the effect below reruns when the layout
        // settles and again when the height changes.
        val settledHeight = if (dayDrawerLayoutSettled) screenHeight else 0.hdp
        // Only take over the new padding once the drawer layout has settled
        LaunchedEffect(dayDrawerViewportProgress, settledHeight) {
            if (dayDrawerLayoutSettled) {
                rememberedMapBottomPadding.value = idealMapBottomPadding
            }
        }
        // Clamped to at least 1 px so the drag handlers never divide by zero.
        val sheetDragMaxPx = with(LocalDensity.current) {
            (screenHeight * 0.56f).toPx().coerceAtLeast(1f)
        }
        // Converts a pixel delta into a fraction of the drag range and scales the consumed
        // fraction back to pixels. With a range of 448 px, a 44.8 px drag becomes 0.1.
        val sheetDragDeltaHandler = remember(actions, sheetDragMaxPx) {
            { delta: Float -> actions.onDayDrawerDragDelta(delta / sheetDragMaxPx) * sheetDragMaxPx }
        }
        val sheetDragEndHandler = remember(actions, sheetDragMaxPx) {
            { velocity: Float -> actions.onDayDrawerDragEnd(velocity / sheetDragMaxPx) }
        }
        val stableSheetActions = actions.copy(
            onDayDrawerDragDelta = sheetDragDeltaHandler,
            onDayDrawerDragEnd = sheetDragEndHandler
        )
        val currentDay = state.trip?.currentDay(state.checkIndex)
        val mapRequestScope = state.trip?.tripId
        // Reset per trip id. The shown day moves to the current day only while the layout is
        // settled, or when no day is shown yet.
        val displayedMapDay = remember(mapRequestScope) { mutableStateOf(currentDay) }
        LaunchedEffect(currentDay, dayDrawerLayoutSettled) {
            if (displayedMapDay.value == null || dayDrawerLayoutSettled) {
                displayedMapDay.value = currentDay
            }
        }
        // The map is shown in day views, and in the overview only when preloading is requested.
        val mapEnabled = showMap && (!isOverview || preloadMap)
        TripHomeMap(
            modifier = Modifier.matchParentSize(),
            visible = mapEnabled,
            day = displayedMapDay.value,
            viewportBottomPadding = if (isOverview) idealMapBottomPadding else rememberedMapBottomPadding.value,
            viewportTopPadding = topMapPadding,
            controller = mapController,
            mapKey = displayedMapDay.value?.dayId
        )
        if (mapEnabled && isOverview) {
            // Covers the preloaded map in the overview and swallows its touches
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(travelOrderPageGradient())
                    .noRippleClickable { }
            )
        }
        TripEditPanel(
            modifier = Modifier.matchParentSize(),
            collapseProgress = tripToCarProgress,
            widthShrinkProgress = carRequirementBackingProgress,
            dayDrawerOffsetProgress = dayDrawerOffsetProgress,
            dayDrawerMorphProgress = dayDrawerMorphProgress,
            normalTopInset = normalTopInset,
            drawerMode = false,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // The list fades out as the trip-to-car progress reaches 1, and clamping
                        // keeps alpha within 0..1.
                        alpha = 1f - tripToCarProgress().coerceIn(0f, 1f)
                    }
            ) {
                TripList(
                    state = state,
                    actions = stableSheetActions,
                    modifier = Modifier.weight(1f),
                    keyboardBottomPadding = keyboardBottomPadding,
                    keyboardTop = keyboardTop,
                    dayDrawerOffsetProgress = dayDrawerOffsetProgress
                )
                // The footer appears only in a non-previewing overview that is not preparing and
                // has no keyboard shown.
                if (!state.preparing && !state.previewTravel && state.checkIndex == 0 && keyboardBottomPadding == 0.hdp) {
                    TripEditFooter(
                        loading = state.loadingNext,
                        onClear = actions.onClearAll,
                        onNext = actions.onNext
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun TripHomeContentPreview() {
    // Previews with the default map controller, progresses and insets.
    TripHomeContent(
        state = previewTripHomeState(),
        actions = TripHomeActions()
    )
}
