/*
 * Turns a long press followed by a drag on a POI row into a reorder gesture. On start, the row's
 * order key is stored as the dragging key. Each vertical move goes to handleDragDelta, which
 * updates the shared offset and the sorted list and may scroll the list near its edges. Release
 * and cancel both go through finishDrag with the list from drag start and the working list. The
 * mutable state objects passed in are shared with the code that draws the list.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import kotlinx.coroutines.CoroutineScope

/**
 * poi, item and initialPoiList stay fixed for the handler's life, while draggingKey,
 * dragOffsetState and sortedPoiList are state that is written during the drag.
 */
private class LongPressDragGesture(
    private val poi: TripPlanPoiReadModel,
    private val draggingKey: MutableState<String?>,
    private val dragOffsetState: MutableFloatState,
    private val initialPoiList: List<TripPlanPoiReadModel>,
    private val actions: TripHomeActions,
    private val item: TripPlanDayReadModel,
    private val sortedPoiList: MutableState<List<TripPlanPoiReadModel>>,
    private val listState: LazyListState,
    private val autoScrollEdgePx: Float,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend operator fun PointerInputScope.invoke() {
        // The offset is reset to 0 on start so a new drag does not inherit leftover movement. End
        // and cancel share finishDrag so an interrupted drag clears state the same way a completed
        // one does. Each move is consumed so other pointer handlers that check consumption ignore
        // it, and only dragAmount.y is used.
        detectDragGesturesAfterLongPress(
            onDragStart = {
                draggingKey.value = poiOrderKey(poi)
                dragOffsetState.floatValue = 0f
            },
            onDragEnd = {
                finishDrag(
                    initialPoiList = initialPoiList,
                    actions = actions,
                    item = item,
                    sortedPoiList = sortedPoiList,
                    draggingKey = draggingKey,
                    dragOffsetState = dragOffsetState,
                )
            },
            onDragCancel = {
                finishDrag(
                    initialPoiList = initialPoiList,
                    actions = actions,
                    item = item,
                    sortedPoiList = sortedPoiList,
                    draggingKey = draggingKey,
                    dragOffsetState = dragOffsetState,
                )
            },
            onDrag = { change, dragAmount ->
                change.consume()
                handleDragDelta(
                    draggingKey = draggingKey,
                    sortedPoiList = sortedPoiList,
                    dragOffsetState = dragOffsetState,
                    listState = listState,
                    autoScrollEdgePx = autoScrollEdgePx,
                    scope = scope,
                    deltaY = dragAmount.y,
                )
            },
        )
    }
}
