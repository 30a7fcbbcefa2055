/*
 * Edits a trip obtained through getTrip in place and returns that same object.
 * clearAllTripEditingData rebuilds every day as a blank three-point city route, chooses its car
 * services, swaps in the new day list and then calls initialize with true; toBlankCityPoi builds
 * those points.
 */
package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanDefaults
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.util.Ids

/**
 * Matches the dayIndex field rather than the list position, and throws TripPlanError when no day
 * matches.
 */
fun TripPlanSdk.updateHighlight(tripId: String, dayIndex: Int, highlight: String): TripPlan {
    val trip = getTrip(tripId)
    val dayVo = trip.days.firstOrNull { it.dayIndex == dayIndex }
        ?: throw TripPlanError("行程 $tripId 中不存在第 $dayIndex 天")
    dayVo.highLight = highlight
    return trip
}

/**
 * 将每天重置为仅含起点、途经点与终点的空白城市行程，并重新初始化。
 */
suspend fun TripPlanSdk.clearAllTripEditingData(tripId: String): TripPlan {
    val trip = getTrip(tripId)
    if (trip.days.isEmpty()) {
        throw TripPlanError("行程天数据不存在")
    }
    val resetDays: List<TripPlanRouteDayVo> = trip.days.map { day ->
        val start = day.poiList.firstOrNull { it.markType == PoiMarkType.START } ?: day.poiList.firstOrNull()
        val end = day.poiList.firstOrNull { it.markType == PoiMarkType.END } ?: day.poiList.lastOrNull() ?: start
        // End falls back to start, so this fails only for an empty poiList, and that aborts the
        // whole reset.
        if (start == null || end == null) {
            throw TripPlanError("起终点城市数据不存在")
        }
        val carType = day.carType
        // A non-empty serviceMaxDistance is kept as is; a CAR day without one gets a single
        // default copy; other car types get an empty list.
        val services: MutableList<CarServiceType> = when {
            day.serviceMaxDistance.isNotEmpty() -> day.serviceMaxDistance
            carType == CarType.CAR -> mutableListOf(TripPlanDefaults.defaultCarServiceType.copy())
            else -> mutableListOf()
        }
        // Start and waypoint both come from the start city, so a day from A to B becomes A, a
        // blank waypoint, then B, at indexes 0, 1 and 2.
        val blankPoints = mutableListOf(
            start.toBlankCityPoi(PoiMarkType.START, 0),
            start.toBlankCityPoi(PoiMarkType.WAYPOINT, 1),
            end.toBlankCityPoi(PoiMarkType.END, 2),
        )
        // CAR days take the first service with isInvalid and isLargest cleared; other days keep
        // their carServiceType.
        day.copy(
            highLight = "第 ${day.dayIndex} 天：游览 ${start.poiRefCityName.ifBlank { "城市" }}",
            poiSize = blankPoints.size,
            poiList = blankPoints,
            carType = carType,
            carServiceType = if (carType == CarType.CAR) services.firstOrNull()?.copy(isInvalid = false, isLargest = false) ?: TripPlanDefaults.defaultCarServiceType.copy() else day.carServiceType,
            serviceMaxDistance = services,
        )
    }
    trip.days = resetDays.toMutableList()
    initialize(trip, true)
    return trip
}

/**
 * Waypoints get an empty poiId and location and type OTHER; endpoints use the city id, type CITY
 * and cityLocation, or location when that is blank; each call makes a new poiItemId.
 */
private fun TripPlanRouteDayPoiVo.toBlankCityPoi(markType: PoiMarkType, poiIndex: Int): TripPlanRouteDayPoiVo {
    val isWaypoint = markType == PoiMarkType.WAYPOINT
    return TripPlanRouteDayPoiVo(
        poiRefCityId = poiRefCityId,
        poiRefCityName = poiRefCityName,
        countryId = countryId,
        countryName = countryName,
        poiId = if (isWaypoint) "" else poiRefCityId.toString(),
        poiType = if (isWaypoint) PoiType.OTHER else PoiType.CITY,
        poiName = "",
        location = if (isWaypoint) "" else cityLocation.ifBlank { location },
        cityLocation = cityLocation.ifBlank { location },
        poiIndex = poiIndex,
        poiItemId = Ids.generateId(),
        images = "",
        description = "",
        markType = markType,
    )
}
