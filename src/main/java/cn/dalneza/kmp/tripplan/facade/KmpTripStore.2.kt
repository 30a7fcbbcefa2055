package cn.dalneza.kmp.tripplan.facade

import cn.dalneza.kmp.tripplan.core.TripPlanError
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

/** Pickup starts 30 minutes after the flight's arrival, rolling over to the next day if needed. */
fun FlightInfo.pickupFlightSchedule(): PickupFlightSchedule {
    // The date is the first ten characters of timeArrival. If timeArrival is shorter than that,
    // the flight date is used instead.
    val arrivalDate = extractDatePart(timeArrival).ifBlank { extractDatePart(flightDate) }
    val arrivalTime = extractHourMinute(timeArrival)
    // The hour is clamped to 0..23, so the total stays under 1470 and daysForward is 0 or 1. For
    // example, an arrival at 23:45 gives 1425 + 30 = 1455 minutes, which is 00:15 the next day.
    val minutesFromDayStart = arrivalTime.first * 60 + arrivalTime.second + 30
    val daysForward = minutesFromDayStart / (24 * 60)
    val minutesInDay = minutesFromDayStart % (24 * 60)
    val startHour = minutesInDay / 60
    val startMinute = minutesInDay % 60
    // If the date doesn't parse, the unshifted date is kept, so a midnight rollover is dropped
    // instead of throwing.
    val startDate = runCatching {
        LocalDate.parse(arrivalDate).plus(daysForward, DateTimeUnit.DAY).toString()
    }.getOrDefault(arrivalDate)
    return PickupFlightSchedule(
        startDate = startDate,
        startTime = "${startHour.toString().padStart(2, '0')}:${startMinute.toString().padStart(2, '0')}"
    )
}

internal fun TripPlanRouteDayPoiVo.toPickupFlightPoi(
    flightInfo: FlightInfo,
    airport: AirportInfo?
): TripPlanRouteDayPoiVo {
    // Airport values override only when the id is positive or the text is non-blank; otherwise the
    // POI keeps its own value.
    return copy(
        poiRefCityId = airport?.cityId?.takeIf { it > 0 } ?: poiRefCityId,
        poiRefCityName = airport?.cityName?.takeIf { it.isNotBlank() }
            ?: flightInfo.destinationCity?.takeIf { it.isNotBlank() }
            ?: poiRefCityName,
        countryId = airport?.countryId?.takeIf { it > 0 } ?: countryId,
        countryName = airport?.countryName?.takeIf { it.isNotBlank() } ?: countryName,
        poiId = airport?.airportId?.takeIf { it > 0 }?.toString() ?: poiId,
        poiName = flightInfo.arriveAirport
            .ifBlank { airport?.airportName ?: "" }
            .ifBlank { airport?.name ?: "" }
            .ifBlank { poiName },
        location = airport?.location?.takeIf { it.isNotBlank() } ?: location,
        cityLocation = airport?.location?.takeIf { it.isNotBlank() } ?: cityLocation,
        flightInfo = flightInfo,
    )
}

private fun extractDatePart(value: String): String = if (value.length >= 10) value.take(10) else ""

private fun extractHourMinute(value: String): Pair<Int, Int> {
    val time = when {
        // Accepts "date T time", "date time" or a leading "HH:mm". Anything else falls back to
        // 09:00.
        value.length >= 16 && (value[10] == 'T' || value[10] == ' ') -> value.substring(11, 16)
        value.length >= 5 && value[2] == ':' -> value.take(5)
        else -> "09:00"
    }
    val hour = time.substringBefore(":").toIntOrNull() ?: 9
    val minute = time.substringAfter(":", "00").toIntOrNull() ?: 0
    return hour.coerceIn(0, 23) to minute.coerceIn(0, 59)
}

/**
 * Reorders the waypoints of a day into the given identity order, keeping all other POIs in place.
 * Throws [TripPlanError] if the given order no longer matches the current waypoints.
 */
fun reorderDayWaypoints(
    currentPoiList: List<TripPlanRouteDayPoiVo>,
    orderedWaypointIdentities: List<String>
): List<TripPlanRouteDayPoiVo> {
    // Only waypoints with a non-blank poiId are reordered. Other POIs, including blank-id
    // waypoints, stay in their slots.
    val waypointPois = currentPoiList
        .filter { it.markType == PoiMarkType.WAYPOINT && it.poiId.isNotBlank() }
    val currentWaypointIdentities = waypointPois.map { it.waypointOrderIdentity }
    // Returns the same list instance when the order is unchanged.
    if (currentWaypointIdentities == orderedWaypointIdentities) return currentPoiList
    // Rejects a size mismatch, duplicate identities on either side, or a different set. This
    // ensures associateBy drops nothing and getValue below cannot miss.
    if (orderedWaypointIdentities.size != waypointPois.size ||
        orderedWaypointIdentities.toSet().size != orderedWaypointIdentities.size ||
        currentWaypointIdentities.toSet().size != currentWaypointIdentities.size ||
        orderedWaypointIdentities.toSet() != currentWaypointIdentities.toSet()
    ) {
        throw TripPlanError("途经点排序数据已变化，请重新拖拽")
    }

    val waypointByIdentity = waypointPois.associateBy { it.waypointOrderIdentity }
    val orderedWaypoints = orderedWaypointIdentities.map { waypointByIdentity.getValue(it) }
    var waypointIndex = 0
    // The reordered waypoints fill the slots waypoints held before. For example, [A, w1, B, w2]
    // with order [w2, w1] gives [A, w2, B, w1].
    return currentPoiList.map { item ->
        if (item.markType == PoiMarkType.WAYPOINT && item.poiId.isNotBlank()) orderedWaypoints[waypointIndex++] else item
    }
}

/**
 * Non-blank for every reordered waypoint, since those all have a non-blank poiId.
 */
private val TripPlanRouteDayPoiVo.waypointOrderIdentity: String
    get() = poiItemId.ifBlank { poiId }
