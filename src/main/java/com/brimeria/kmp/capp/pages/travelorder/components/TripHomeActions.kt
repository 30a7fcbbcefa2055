/*
 * Gathers the callbacks a trip-planning screen fires for day, drawer and point-of-interest events
 * into one immutable value, so one object can be passed around instead of many separate lambdas.
 * Each callback has a default that does nothing, so callers set only the events they handle.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel

/**
 * Data-class equality compares each lambda by reference, so an instance built with freshly created
 * lambdas never equals the previous one. onDayDrawerDragDelta is the only callback that returns a
 * value, a Float, and its default returns 0f.
 */
internal data class TripHomeActions(
    val onCheckIndexChange: (Int) -> Unit = {},
    val onDayDrawerDragStart: () -> Unit = {},
    val onDayDrawerDragDelta: (Float) -> Float = { 0f },
    val onDayDrawerDragEnd: (Float) -> Unit = {},
    val onAddDay: () -> Unit = {},
    val onReduceDay: () -> Unit = {},
    val onClearAll: () -> Unit = {},
    val onNext: () -> Unit = {},
    val onOpenCarType: (TripPlanDayReadModel) -> Unit = {},
    val onOpenDateTime: (TripPlanDayReadModel) -> Unit = {},
    val onOpenDailyPackage: (TripPlanDayReadModel) -> Unit = {},
    val onAddPoi: (TripPlanDayReadModel) -> Unit = {},
    val onSelectPoi: (TripPlanDayReadModel, TripPlanPoiReadModel) -> Unit = { _, _ -> },
    val onClickCity: (TripPlanDayReadModel, TripPlanPoiReadModel, Boolean) -> Unit = { _, _, _ -> },
    val onDeletePoi: (TripPlanDayReadModel, TripPlanPoiReadModel) -> Unit = { _, _ -> },
    val onReorderPoi: (TripPlanDayReadModel, List<TripPlanPoiReadModel>) -> Unit = { _, _ -> },
    val onFlightDone: (TripPlanDayReadModel, String) -> Unit = { _, _ -> },
    val onInputFocusChanged: (TripPlanDayReadModel, Boolean) -> Unit = { _, _ -> },
    val onInputBottomChanged: (TripPlanDayReadModel, Float) -> Unit = { _, _ -> },
)
