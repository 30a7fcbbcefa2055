/*
 * Helpers that turn trip plan read models into display text and lookup keys for the trip home
 * screen, plus sample data for previews. The POI key, day lookup, title and route-distance
 * functions only read the models. The route text is built only when both description strings are
 * present, but its numbers come from the raw duration seconds and distance. The preview builders
 * assemble a two-day plan from previewDay and previewPoi, and previewTripHomeState wraps it with
 * checkIndex 0, which currentDay resolves to day 1.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.ChangeTravelInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanPoiReadModel
import cn.dalneza.kmp.tripplan.model.TripPlanReadModel
import kotlin.math.round

/**
 * Builds an ordering key from the first non-blank of poiItemId, then poiId, then a mark-type and
 * name pair. For example, a START POI with blank poiItemId, poiId "p9" and poiIndex 2 gives
 * "p9@2".
 */
internal fun TripPlanPoiReadModel.poiOrderKey(): String {
    val base = when {
        poiItemId.isNotBlank() -> poiItemId
        poiId.isNotBlank() -> poiId
        else -> "${markType.name}-$poiName"
    }
    // A waypoint with an item id keeps the bare id, so its key stays the same when its index
    // changes. Every other POI gets "@poiIndex" appended, so two POIs with the same base still get
    // distinct keys.
    return if (markType == PoiMarkType.WAYPOINT && poiItemId.isNotBlank()) {
        base
    } else {
        "$base@$poiIndex"
    }
}

/**
 * Looks the day up by its dayIndex field, not by list position, and returns null when no day
 * matches. For example, checkIndex 3 on a plan with only days 1 and 2 gives null.
 */
internal fun TripPlanReadModel.currentDay(checkIndex: Int): TripPlanDayReadModel? {
    val safeIndex = if (checkIndex == 0) 1 else checkIndex
    return days.firstOrNull { it.dayIndex == safeIndex }
}

/**
 * The when has no else branch, so adding a CarType constant will not compile until it gets a label
 * here.
 */
internal fun CarType.displayName(): String {
    return when (this) {
        CarType.CAR -> "全天包车"
        CarType.PICKUP -> "接机"
        CarType.TRANSFER -> "送机"
        CarType.PICKUP_POINTS -> "接送站"
        CarType.PERUSE -> "单次接送"
    }
}

/**
 * Blank strings count as missing, so the title falls back from the POI name to the city name and
 * then to a fixed placeholder.
 */
internal fun TripPlanPoiReadModel.primaryTitle(): String =
    poiName?.takeIf { it.isNotBlank() }
        ?: poiRefCityName?.takeIf { it.isNotBlank() }
        ?: "待填写地点"

/**
 * Uses the address when it is non-blank, otherwise the POI type's display name.
 */
internal fun TripPlanPoiReadModel.secondaryText(): String =
    address?.takeIf { it.isNotBlank() } ?: poiType.displayName

/**
 * Both the duration and the distance descriptions must be non-blank before any route text is
 * shown.
 */
internal fun DistanceInfo.hasH5RouteDistanceDesc(): Boolean =
    durationDesc.isNotBlank() && distanceDesc.isNotBlank()

/**
 * Returns an empty string when either description is blank, when duration does not parse as a
 * number, or when distance is blank. For example, duration "1800" with distance "24.3" gives 0.5
 * hours and "0.5小时24.3公里".
 */
internal fun DistanceInfo.h5RouteDistanceText(): String {
    if (!hasH5RouteDistanceDesc()) return ""
    val seconds = duration.toDoubleOrNull() ?: return ""
    if (distance.isBlank()) return ""
    // duration holds seconds, so dividing by 3600 gives hours. For example, 4000 seconds gives
    // about 1.11 hours, which formats as "1.1".
    val hours = seconds / 3600.0
    return "${formatH5RouteHours(hours)}小时${distance}公里"
}

// Formats hours with exactly one decimal digit.
private fun formatH5RouteHours(hours: Double): String {
    val rounded = round(hours * 10.0) / 10.0
    // The integer part and the tenths digit are built separately, so a whole number such as 2.0
    // still prints "2.0". The clamp keeps the digit between 0 and 9.
    return "${rounded.toInt()}.${round((rounded - rounded.toInt()) * 10).toInt().coerceIn(0, 9)}"
}

internal fun previewTripHomeState(): TripHomeUiState =
    TripHomeUiState(
        trip = previewTripPlan(),
        checkIndex = 0,
    )

/**
 * The plan has two days. Day 1 is a pickup with a flight POI and a hotel. Day 2 runs from START
 * through a WAYPOINT to END, and its distance values feed h5RouteDistanceText. The END POI has a
 * null distanceToNext.
 */
internal fun previewTripPlan(): TripPlanReadModel =
    TripPlanReadModel(
        tripId = "preview-trip",
        name = "东京自由行",
        startDate = "2026-08-20",
        days = listOf(
            previewDay(
                index = 1,
                localDate = "2026-08-20",
                week = "周一",
                carType = CarType.PICKUP,
                serviceName = "接机",
                pois = listOf(
                    previewPoi(
                        itemId = "flight",
                        title = "UA887 预计13:50落地",
                        city = "东京",
                        markType = PoiMarkType.FLIGHTNO,
                        poiType = PoiType.AIRPORT,
                        flightInfo = FlightInfo(
                            arrTerminal = "T3",
                            arriveAirport = "成天机场",
                            arriveAport = "HND",
                            flightNo = "UA887",
                            timeArrival = "2026-06-15 13:50",
                            flightDate = "2026-06-15",
                        )
                    ),
                    previewPoi(
                        itemId = "hotel",
                        title = "JR 东日本大都会大饭店东京羽田",
                        city = "东京",
                        markType = PoiMarkType.PICKUP,
                        poiType = PoiType.HOTEL,
                    )
                )
            ),
            previewDay(
                index = 2,
                localDate = "2026-08-21",
                week = "周二",
                carType = CarType.CAR,
                serviceName = "10小时 100KM",
                pois = listOf(
                    previewPoi(
                        itemId = "start",
                        title = "伏见盗荷大社",
                        nameEn = "Fushimi inari-tatisha Shrine",
                        city = "东京",
                        markType = PoiMarkType.START,
                        poiType = PoiType.SCENIC,
                        distanceToNext = DistanceInfo(
                            distance = "24.3",
                            distanceDesc = "24.3公里",
                            durationDesc = "30分钟",
                            duration = "1800"
                        )
                    ),
                    previewPoi(
                        itemId = "waypoint",
                        title = "涉谷十字路口",
                        nameEn = "Fushimi inari-tatisha Shrine",
                        city = "东京",
                        markType = PoiMarkType.WAYPOINT,
                        poiType = PoiType.SCENIC,
                        images = "https://static.example/capp/travel/tripPlan/type2.png",
                        distanceToNext = DistanceInfo(
                            distance = "9.2",
                            distanceDesc = "9.2公里",
                            durationDesc = "21分钟",
                            duration = "1260"
                        )
                    ),
                    previewPoi(
                        itemId = "end",
                        title = "浅草寺",
                        nameEn = "Senso-ji Temple",
                        city = "东京",
                        markType = PoiMarkType.END,
                        poiType = PoiType.SCENIC,
                        images = "https://static.example/capp/travel/tripPlan/type1.png",
                        distanceToNext = null,
                        score = 4.9,
                    )
                )
            ),
        ),
        classTravel = false,
        preview = false,
        changeTravelInfo = ChangeTravelInfo(),
    )

/**
 * poiSize is taken from the list's size, and poiList is a fresh mutable copy of pois. Car service
 * and route summary values are the same for every day.
 */
private fun previewDay(
    index: Int,
    localDate: String,
    week: String,
    carType: CarType,
    serviceName: String,
    pois: List<TripPlanPoiReadModel>,
) = TripPlanDayReadModel(
    dayId = "day-$index",
    localDate = localDate,
    dateTime = "09:00",
    dayWeek = week,
    dayIndex = index,
    highLight = "",
    poiSize = pois.size,
    poiList = pois.toMutableList(),
    carType = carType,
    carServiceType = CarServiceType(
        name = serviceName,
        serviceContainTime = 10,
        serviceMaxDistance = 100.0,
        routeSummary = RouteSummary(
            distance = "42",
            duration = "360",
        )
    ),
    serviceMaxDistance = emptyList(),
    tempFlightNo = null,
    loading = false,
)

/**
 * The model is built with positional arguments, so a reorder of its constructor parameters would
 * silently shift values that share a type. itemId fills two positions, and the two boolean flags
 * come from the PICKUP and DROP_OFF mark types.
 */
private fun previewPoi(
    itemId: String,
    title: String,
    city: String,
    markType: PoiMarkType,
    poiType: PoiType,
    flightInfo: FlightInfo? = null,
    nameEn: String = "",
    images: String = "",
    distanceToNext: DistanceInfo? = DistanceInfo(distanceDesc = "18公里", durationDesc = "1.2小时"),
    score: Double? = 4.6,
) = TripPlanPoiReadModel(
    1L,
    city,
    1L,
    "日本",
    itemId,
    poiType,
    title,
    nameEn,
    "",
    "",
    "$city · 示例地址",
    0,
    itemId,
    "",
    images,
    "",
    markType,
    distanceToNext,
    flightInfo,
    markType == PoiMarkType.PICKUP,
    markType == PoiMarkType.DROP_OFF,
    null,
    score,
)
