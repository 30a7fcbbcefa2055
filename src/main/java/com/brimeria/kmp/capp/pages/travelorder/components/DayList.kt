/*
 * Renders one day of a trip plan as a drawer body: a header with the day number, city range and
 * service line, then a lazy list of stops that can be reordered by long-press drag. Vertical
 * scrolls inside it are offered to the day drawer through a nested-scroll connection, so the
 * drawer can move before the list scrolls, and it can receive the fling when it was following the
 * gesture. Reordering edits a local copy of the stops held in Compose state. Each drag delta moves
 * the dragged row, may auto-scroll the list, and swaps the row with a waypoint under its centre.
 * Only at drag end is the new order sent through the actions, and only if it differs from the
 * starting order. All side effects go through TripHomeActions.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Velocity
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_chevron_right
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

@Composable
internal fun DayList(
    item: TripPlanDayReadModel,
    previewTravel: Boolean,
    actions: TripHomeActions,
    drawerDragEnabled: Boolean = false,
    dayDrawerOffsetProgress: () -> Float = { 0f },
    modifier: Modifier = Modifier,
) {
    // Stops with a blank poiId are dropped here, so neither the list nor the reorder comparison in
    // finishDrag ever sees them.
    val list = item.poiList.filter { it.poiId.isNotBlank() }
    // The local order resets to the filtered list whenever the day or its poiList changes,
    // discarding any unsent reorder. Otherwise it survives recompositions during a drag.
    val poiListState = remember(item.dayId, item.poiList) { mutableStateOf(list) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Distance from the viewport edges within which a dragged row starts auto-scrolling
    val rowPx = with(density) { 144.hdp.toPx() }
    // Holds the poiOrderKey of the row being dragged, or null when no drag is active. Keys are
    // used rather than indices because the dragged row's index changes with every swap.
    val draggingPoiId = remember { mutableStateOf<String?>(null) }
    val dragOffsetY = remember { mutableFloatStateOf(0f) }
    // The nested-scroll connection is remembered only per listState, so it reads these up-to-date
    // wrappers instead of the parameters it captured at creation.
    val latestActions by rememberUpdatedState(actions)
    val latestDrawerDragEnabled by rememberUpdatedState(drawerDragEnabled)
    val latestDrawerOffsetProgress by rememberUpdatedState(dayDrawerOffsetProgress)
    val latestItemDragging by rememberUpdatedState(draggingPoiId.value != null)
    // Drives the drawer directly from drags on the header. Any consumed amount returned by
    // onDayDrawerDragDelta is ignored here.
    val drawerDragState = rememberDraggableState { delta ->
        latestActions.onDayDrawerDragDelta(delta)
    }
    val drawerNestedScrollConnection = remember(listState) {
        object : NestedScrollConnection {
            /**
             * True from the first delta the drawer takes until a fling ends the gesture. It makes
             * onDayDrawerDragStart fire once per gesture.
             */
            private var drawerGestureActive = false

            /**
             * Returns how much of deltaY the drawer consumed, taken from onDayDrawerDragDelta. It
             * returns 0 when drawer dragging is off, a row is being dragged, or the drawer is
             * already at the end the finger moves toward.
             */
            private fun consumeDrawerDelta(deltaY: Float): Float {
                if (!latestDrawerDragEnabled || latestItemDragging || deltaY == 0f) return 0f
                // Progress is clamped to 0.24..1. A negative delta is followed only above 0.241
                // and a positive one only below 0.999. For example, deltaY = -10 at progress 0.5
                // goes to the drawer, while deltaY = -10 at 0.24 is left for the list.
                val offsetProgress = latestDrawerOffsetProgress().coerceIn(0.24f, 1f)
                val shouldFollowDrawer =
                    if (deltaY < 0f) offsetProgress > 0.241f else deltaY > 0f && offsetProgress < 0.999f
                if (!shouldFollowDrawer) return 0f
                if (!drawerGestureActive) {
                    latestActions.onDayDrawerDragStart()
                    drawerGestureActive = true
                }
                return latestActions.onDayDrawerDragDelta(deltaY)
            }

            /**
             * Upward finger movement (negative y) always goes to the drawer before the list.
             * Downward movement goes to the drawer first only when the list is already at its top.
             */
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                // Programmatic scrolls such as the auto-scroll during a row drag are never
                // redirected to the drawer.
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                val shouldDragDrawerFirst = available.y < 0f || (available.y > 0f && !listState.canScrollBackward)
                if (!shouldDragDrawerFirst) return Offset.Zero
                return Offset(x = 0f, y = consumeDrawerDelta(available.y))
            }

            /**
             * Catches downward delta the list could not use because it is at its top, so a pull
             * past the first row continues into the drawer.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                if (source != NestedScrollSource.UserInput) return Offset.Zero
                if (available.y <= 0f || listState.canScrollBackward) return Offset.Zero
                return Offset(x = 0f, y = consumeDrawerDelta(available.y))
            }

            /**
             * Ends the drawer gesture and hands it the fling velocity, consuming all of it so the
             * list does not fling as well. The exception is an upward fling while progress is at
             * or below 0.241: the drawer gets 0 and the list keeps the whole velocity.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                if (!drawerGestureActive) return Velocity.Zero
                drawerGestureActive = false
                val isFullyExpanded = latestDrawerOffsetProgress() <= 0.241f
                val shouldCollapseFromExpanded = available.y < 0f && isFullyExpanded
                latestActions.onDayDrawerDragEnd(if (shouldCollapseFromExpanded) 0f else available.y)
                return if (shouldCollapseFromExpanded) Velocity.Zero else Velocity(x = 0f, y = available.y)
            }

            /**
             * Ends a still-open drawer gesture with the velocity left over after the list fling
             * and consumes that remainder.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                if (!drawerGestureActive) return Velocity.Zero
                drawerGestureActive = false
                latestActions.onDayDrawerDragEnd(available.y)
                return Velocity(x = 0f, y = available.y)
            }
        }
    }

    // Returns null when the row is not currently laid out, for example when it is scrolled off
    // screen.
    fun poiItemInfo(index: Int): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

    // Only waypoints can swap places; the drag offset is corrected so the dragged row stays under the finger
    fun moveWaypoint(from: Int, to: Int) {
        // Rejects out-of-range indices and any swap involving a non-waypoint, so other stops keep
        // their positions.
        val current = poiListState.value
        if (from < 0 || from >= current.size || to < 0 || to >= current.size) return
        if (current[from].markType != PoiMarkType.WAYPOINT || current[to].markType != PoiMarkType.WAYPOINT) return
        val fromOffset = poiItemInfo(from)?.offset ?: 0
        val toOffset = poiItemInfo(to)?.offset ?: fromOffset
        val reordered = current.toMutableList()
        reordered.add(to, reordered.removeAt(from))
        poiListState.value = reordered
        // Shifts the drag offset by the layout jump so the row stays visually still. For example,
        // moving from a row at offset 300 to one at 450 with dragOffsetY 160 gives 160 + (300 -
        // 450) = 10, and the row then sits at about 450 + 10 = 460, where it was. If a row is not
        // visible, the fallbacks make the correction 0.
        dragOffsetY.floatValue = dragOffsetY.floatValue + (fromOffset - toOffset)
    }

    // Picks the first visible row, other than the dragged one, whose vertical span contains
    // centerY. The index bound excludes the trailing add-stop item, whose index equals the list
    // size.
    fun findSwapTargetIndex(draggingIndex: Int, centerY: Float): Int? =
        listState.layoutInfo.visibleItemsInfo
            .filter { it.index >= 0 && it.index < poiListState.value.size && it.index != draggingIndex }
            .firstOrNull { centerY >= it.offset && centerY <= it.offset + it.size }
            ?.index

    // Each drag event whose centre lies within rowPx of an edge scrolls the list by 18 px.
    // Scrolling therefore happens only while the finger keeps moving, not while it is held still.
    fun autoScrollIfNeeded(centerY: Float) {
        val viewportStart = listState.layoutInfo.viewportStartOffset
        val viewportEnd = listState.layoutInfo.viewportEndOffset
        val scrollDelta = when {
            centerY < viewportStart + rowPx -> -18f
            centerY > viewportEnd - rowPx -> 18f
            else -> 0f
        }
        if (scrollDelta == 0f) return
        coroutineScope.launch { listState.scrollBy(scrollDelta) }
    }

    // Re-finds the dragged row by key on each delta because earlier swaps may have moved it. The
    // offset accumulates before the visibility check, so movement is not lost while the row is off
    // screen.
    fun handleDragDelta(delta: Float) {
        val dragKey = draggingPoiId.value ?: return
        val fromIndex = poiListState.value.indexOfFirst { it.poiOrderKey() == dragKey }
        if (fromIndex == -1) return
        dragOffsetY.floatValue = dragOffsetY.floatValue + delta
        val info = poiItemInfo(fromIndex) ?: return
        // The centre of the row as drawn: its layout midpoint plus the finger offset. This point
        // is tested against edges and neighbours.
        val centerY = info.offset + info.size / 2f + dragOffsetY.floatValue
        autoScrollIfNeeded(centerY)
        val target = findSwapTargetIndex(fromIndex, centerY)
        if (target != null) {
            moveWaypoint(fromIndex, target)
        }
    }

    // Called on drag end and on cancel alike. It reports the order only if it differs from the
    // filtered starting list, so a drag that ends where it began sends nothing.
    fun finishDrag() {
        val orderedKeys = poiListState.value.map { it.poiOrderKey() }
        val serverKeys = list.map { it.poiOrderKey() }
        if (orderedKeys != serverKeys) {
            actions.onReorderPoi(item, poiListState.value)
        }
        draggingPoiId.value = null
        dragOffsetY.floatValue = 0f
    }

    // The nested-scroll connection sits on the outer column, so it sees scrolls from the
    // LazyColumn below it.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .nestedScroll(drawerNestedScrollConnection)
                .background(Color.White)
                .padding(horizontal = 40.hdp, vertical = 40.hdp),
    ) {
        TripDrawerGestureSensitivity {
            // Drags on the header area move the drawer directly, without going through the list's
            // nested scrolling.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .draggable(
                            state = drawerDragState,
                            orientation = Orientation.Vertical,
                            enabled = drawerDragEnabled,
                            onDragStarted = { latestActions.onDayDrawerDragStart() },
                            onDragStopped = { velocity -> latestActions.onDayDrawerDragEnd(velocity) },
                        ),
            ) {
                Text(
                    text = "DAY${item.dayIndex}",
                    color = Color(0xFF444444),
                    fontSize = 36.hsp,
                    fontWeight = FontWeight.Bold,
                )
                // City names come from the unfiltered poiList, so stops with a blank poiId still
                // decide the first and last city.
                val firstCity = item.poiList.firstOrNull()?.poiRefCityName ?: ""
                val lastCity = item.poiList.lastOrNull()?.poiRefCityName ?: ""
                Text(
                    text = "$firstCity - $lastCity",
                    modifier = Modifier.padding(top = 8.hdp, bottom = 40.hdp),
                    color = Color(0xFF757575),
                    fontSize = 28.hsp,
                    fontWeight = FontWeight.SemiBold,
                )
                DayServiceHeader(
                    item = item,
                    previewTravel = previewTravel,
                    onClick = { actions.onOpenDateTime(item) },
                )
                Spacer(Modifier.height(26.hdp))
            }
        }
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            userScrollEnabled = draggingPoiId.value == null,
        ) {
            itemsIndexed(
                poiListState.value,
                key = { _, poi -> poi.poiOrderKey() },
            ) { _, poi ->
                val isDragging = poi.poiOrderKey() == draggingPoiId.value
                PoiRow(
                    poi = poi,
                    carType = item.carType,
                    previewTravel = previewTravel,
                    onClick = { actions.onSelectPoi(item, poi) },
                    onDelete = { actions.onDeletePoi(item, poi) },
                    isDragging = isDragging,
                    dragOffsetY = if (isDragging) dragOffsetY.floatValue else 0f,
                    dragEnabled = !previewTravel,
                    onDragStart = {
                        draggingPoiId.value = poi.poiOrderKey()
                        dragOffsetY.floatValue = 0f
                    },
                    onDrag = { delta -> handleDragDelta(delta) },
                    onDragEnd = { finishDrag() },
                )
            }
            // The add-stop row and bottom spacing appear only for CAR days that are editable.
            if (item.carType == CarType.CAR && !previewTravel) {
                item {
                    AddPoiRow(onClick = { actions.onAddPoi(item) })
                    Spacer(Modifier.height(24.hdp))
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(1.0.hdp)
                            .background(Color(0xFFE5E9EF)),
                    )
                    // Extra bottom space so the last stops can scroll clear of whatever sits below
                    // the drawer.
                    Spacer(Modifier.height(200.hdp))
                }
            }
        }
    }
}

@Composable
private fun DayServiceHeader(
    item: TripPlanDayReadModel,
    previewTravel: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(48.hdp)
                .then(if (!previewTravel) Modifier.noRippleClickable(onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.carType.displayName(),
            color = Color(0xFF444444),
            fontSize = 36.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 48.hsp,
        )
        Spacer(Modifier.width(16.hdp))
        Text(
            text = if (item.carType == CarType.PICKUP) "预计落地后60分钟用车" else "${item.dateTime} 出发",
            color = Color(0xFF757575),
            fontSize = 28.hsp,
            fontWeight = FontWeight.Normal,
            lineHeight = 40.hsp,
        )
        if (!previewTravel) {
            Image(
                painter = painterResource(Res.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.hdp).size(28.hdp),
            )
        }
    }
}

@Composable
private fun AddPoiRow(onClick: () -> Unit) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(40.hdp)
                .noRippleClickable(onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = "https://static.example/images/add.svg",
            contentDescription = null,
            modifier = Modifier.size(40.hdp),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = "添加途径点",
            modifier = Modifier.padding(start = 10.hdp),
            color = Color(0xFF444444),
            fontSize = 32.hsp,
            fontWeight = FontWeight.Medium,
            lineHeight = 40.hsp,
        )
    }
}

@Composable
fun DayListPreview() {
    // Uses the second day of the preview plan with default, empty actions.
    DayList(
        item = previewTripPlan().days[1],
        previewTravel = false,
        actions = TripHomeActions(),
    )
}

/**
 * One stop of the day. While dragged it follows the finger by [dragOffsetY] and draws above its
 * neighbours; the drag starts with a long press on the handle.
 */
@Composable
private fun PoiRow(
    poi: TripPlanPoiReadModel,
    carType: CarType,
    previewTravel: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    isDragging: Boolean,
    dragOffsetY: Float,
    dragEnabled: Boolean,
    onDragStart: () -> Unit,
    onDrag: (Float) -> Unit,
    onDragEnd: () -> Unit,
) {
    // The gesture block below outlives recompositions, so it calls the latest callbacks through these.
    val latestOnDragStart by rememberUpdatedState(onDragStart)
    val latestOnDrag by rememberUpdatedState(onDrag)
    val latestOnDragEnd by rememberUpdatedState(onDragEnd)
    DayPoiItem(
        item = poi,
        carType = carType,
        previewTravel = previewTravel,
        modifier = Modifier
            .zIndex(if (isDragging) 1f else 0f)
            .graphicsLayer { translationY = dragOffsetY },
        showDragHandle = dragEnabled,
        dragging = isDragging,
        dragHandleModifier = if (dragEnabled) {
            // Keyed by the row's order key, so the long-press detector restarts only when the row
            // identity changes, not when it moves.
            Modifier.pointerInput(poi.poiOrderKey()) {
                detectDragGesturesAfterLongPress(
                    onDragStart = { latestOnDragStart() },
                    onDragEnd = { latestOnDragEnd() },
                    onDragCancel = { latestOnDragEnd() },
                    onDrag = { change, amount ->
                        change.consume()
                        latestOnDrag(amount.y)
                    },
                )
            }
        } else {
            Modifier
        },
        onClick = onClick,
        onDelete = onDelete,
    )
}
