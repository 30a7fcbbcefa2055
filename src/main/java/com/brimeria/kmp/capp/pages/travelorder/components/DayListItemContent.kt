/*
 * Renders one POI row of a day's lazy list inside an animated column, and lifts that row with a
 * vertical offset and a shadow while it is the row being dragged. The drag state lives in holders
 * the caller owns: the dragging key, the Y offset and the sorted POI list. detectDayListDrag
 * receives these holders from pointer input, and this composable reads them on each pass. Only
 * waypoint rows outside travel preview get a drag gesture. Every other row renders as a plain
 * white surface.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

// Content of one POI row in the day's lazy list; waypoints can be reordered by dragging.
@Composable
internal fun LazyItemScope.DayListItemContent(
    items: List<TripPlanPoiReadModel>,
    index: Int,
    previewTravel: Boolean,
    draggingKeyDelegate: MutableState<String?>,
    sortedPoiListDelegate: MutableState<List<TripPlanPoiReadModel>>,
    initialPoiList: List<TripPlanPoiReadModel>,
    actions: TripHomeActions,
    item: TripPlanDayReadModel,
    listState: LazyListState,
    autoScrollEdgePx: Float,
    coroutineScope: CoroutineScope,
    dragOffsetYDelegate: MutableFloatState,
) {
    val poi = items[index]
    // Non-waypoint rows, and all rows during travel preview, get no pointer input at all, so they
    // can never start a drag.
    val showDragHandle = poi.markType == PoiMarkType.WAYPOINT && !previewTravel
    // A row counts as dragged only when the shared key equals its own poiOrderKey, so at most one
    // row matches at a time.
    val isDragging = draggingKeyDelegate.value == poiOrderKey(poi)
    // Placement is only animated while no item is being dragged.
    val itemAnimateModifier =
        Modifier.animateItem(
            fadeInSpec = null,
            placementSpec = if (draggingKeyDelegate.value == null) tween(220, easing = FastOutSlowInEasing) else null,
            fadeOutSpec = tween(120),
        )
    Column(itemAnimateModifier) {
        // Idle rows also get this modifier, with a zero offset and no shadow, so the modifier
        // chain has the same shape in both states.
        val poiModifier =
            Modifier
                .offset { IntOffset(0, if (isDragging) dragOffsetYDelegate.floatValue.roundToInt() else 0) }
                .then(if (isDragging) Modifier.shadow(16.hdp) else Modifier)
        val dragModifier =
            if (showDragHandle) {
                // The gesture detector is keyed by the POI's order key, so it restarts when the
                // row's POI changes rather than keeping a handler for another POI.
                Modifier.pointerInput(poiOrderKey(poi)) {
                    detectDayListDrag(
                        poi,
                        draggingKeyDelegate,
                        dragOffsetYDelegate,
                        initialPoiList,
                        actions,
                        item,
                        sortedPoiListDelegate,
                        listState,
                        autoScrollEdgePx,
                        coroutineScope,
                    )
                }
            } else {
                Modifier
            }
        Surface(
            modifier = poiModifier.then(dragModifier),
            color = Color.White,
        ) {
            // isDragging is passed down so the row content can also reflect the drag state.
            DayPoiItem(item, poi, previewTravel, isDragging, actions)
        }
        Spacer(Modifier.height(36.hdp))
    }
}
