/*
 * Renders one POI row of a day with the day's car type and the drag flag, never marked as
 * selected; its select and delete callbacks pass both the day and the POI to the actions.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.Composable
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel

@Composable
private fun DayPoiItemContent(
    item: TripPlanDayReadModel,
    poi: TripPlanPoiReadModel,
    previewTravel: Boolean,
    isDragging: Boolean,
    actions: TripHomeActions,
) {
    DayPoiItem(
        poi = poi,
        carType = item.carType,
        previewTravel = previewTravel,
        isSelected = false,
        isDragging = isDragging,
        onSelect = { actions.onSelectPoi(item, poi) },
        onDelete = { actions.onDeletePoi(item, poi) },
    )
}
