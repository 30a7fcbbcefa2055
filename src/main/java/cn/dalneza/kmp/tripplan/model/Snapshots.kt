/*
 * Builds copies of a trip plan tree, where each level calls the snapshot of the level below.
 * Fields not passed to copy keep their old references.
 */
package cn.dalneza.kmp.tripplan.model

/**
 * 深拷贝（每层新实例）。
 */
fun TripPlan.snapshot(): TripPlan =
    copy(
        days = days.map { it.snapshot() }.toMutableList(),
        changeTravelInfo = changeTravelInfo?.copy(),
    )

fun TripPlanRouteDayVo.snapshot(): TripPlanRouteDayVo =
    copy(
        poiList = poiList.map { it.snapshot() }.toMutableList(),
        carServiceType = carServiceType.snapshot(),
        serviceMaxDistance = serviceMaxDistance.map { it.snapshot() }.toMutableList(),
    )

/**
 * Nullable parts are copied only when present, and only one level deep.
 */
fun TripPlanRouteDayPoiVo.snapshot(): TripPlanRouteDayPoiVo =
    copy(
        distanceToNext = distanceToNext?.copy(),
        flightInfo = flightInfo?.copy(),
    )

fun CarServiceType.snapshot(): CarServiceType =
    copy(routeSummary = routeSummary?.copy())

fun Iterable<TripPlan>.snapshotList(): List<TripPlan> = map { it.snapshot() }

/**
 * If two plans share a tripId, the later snapshot replaces the earlier one in the map.
 */
fun Iterable<TripPlan>.snapshotById(): Map<String, TripPlan> = snapshotList().associateBy { it.tripId }
