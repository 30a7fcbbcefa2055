/*
 * Maps a ClassicTripBean of days and pois into TripPlan models, either as an editable copy or as a
 * read-only preview, and answers questions about the bean before mapping. Both builders turn each
 * day into a TripPlanRouteDayVo and each poi into a TripPlanRouteDayPoiVo through one shared poi
 * mapper. They differ in how dates are chosen, in the plan name and in the classTravel and preview
 * flags. Copy dates are offsets from a single today value, while preview dates come from each
 * day's own date, with a fallback based on today. Missing strings become empty and missing numeric
 * ids become -1.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.TripDayBean
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.bean.TripPoiNextDistanceBean
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.util.getDayInWeek
import cn.dalneza.kmp.tripplan.util.parseFlexibleLocalDate

import com.brimeria.kmp.capp.pages.travelorder.components.TripMapPoint
import com.brimeria.kmp.capp.pages.travelorder.components.parseTripMapPoint

import kotlin.time.Clock

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/**
 * Added to each day's zero-based index, so day 0 of a copy lands on today plus 7 days.
 */
private const val COPY_TRIP_DATE_OFFSET_DAYS = 7

private const val COPY_TRIP_START_TIME = "09:00"
/**
 * Both limits are strict in isHeavyCopyRoute, so exactly 14 days or 80 pois still count as light.
 */
private const val HEAVY_COPY_DAY_THRESHOLD = 14
private const val HEAVY_COPY_POI_THRESHOLD = 80

// A list preview carries neither poi id nor location on its first poi.
fun ClassicTripBean.isListPreviewDetail(): Boolean {
    // Skips leading days without pois and inspects the first poi found anywhere; a bean with no
    // pois at all is not treated as a preview.
    val firstPoi = tripDayList.orEmpty()
        .firstOrNull { it.poiList.orEmpty().isNotEmpty() }
        ?.poiList
        ?.firstOrNull()
        ?: return false
    return firstPoi.poiId.isNullOrBlank() && firstPoi.location.isNullOrBlank()
}

fun ClassicTripBean.isHeavyCopyRoute(): Boolean {
    val dayCount = tripDayList.orEmpty().size
    // Counts pois across all days, so 15 days, or 10 days of 9 pois (90 in total), makes the route
    // heavy.
    val poiCount = tripDayList.orEmpty().sumOf { it.poiList.orEmpty().size }
    return dayCount > HEAVY_COPY_DAY_THRESHOLD || poiCount > HEAVY_COPY_POI_THRESHOLD
}

fun ClassicTripBean.toCopyTripPlan(): TripPlan {
    // Read once and passed to every day, so all copied dates are offsets from the same base date.
    val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
    val days = tripDayList.orEmpty().mapIndexed { index, day ->
        day.toCopyTripPlanDay(index, today)
    }.toMutableList()
    // The copy gets an empty name and classTravel false, and startDate is the first generated
    // date, or null when there are no days.
    return TripPlan(
        tripId = travelNo.orEmpty(),
        name = "",
        startDate = days.firstOrNull()?.localDate,
        days = days,
        classTravel = false,
    )
}

fun ClassicTripBean.toPreviewTripPlan(): TripPlan {
    val days = tripDayList.orEmpty().mapIndexed { index, day ->
        day.toPreviewTripPlanDay(index)
    }.toMutableList()
    // Unlike the copy, the preview keeps travelName and sets both classTravel and preview to true.
    return TripPlan(
        tripId = travelNo.orEmpty(),
        name = travelName.orEmpty(),
        startDate = days.firstOrNull()?.localDate,
        days = days,
        classTravel = true,
        preview = true,
    )
}

fun ClassicTripBean.embeddedRouteMapPoints(): List<TripMapPoint> {
    // Only the first poi of the first day is used, so an empty first day yields no point even when
    // later days have pois.
    val firstPoi = tripDayList.orEmpty().firstOrNull()?.poiList.orEmpty().firstOrNull() ?: return emptyList()
    val location = firstPoi.location
    if (location.isNullOrBlank()) return emptyList()
    // Falls back to the city name when the poi name is blank.
    val label = firstPoi.poiName.orEmpty().ifBlank { firstPoi.poiRefCityName.orEmpty() }
    // listOfNotNull drops a location that parseTripMapPoint cannot turn into a point, which leaves
    // an empty list that hasRouteMapLocation reports as false.
    return listOfNotNull(
        parseTripMapPoint(
            location = location,
            title = label,
            markType = PoiMarkType.START,
        )
    )
}

fun ClassicTripBean.hasRouteMapLocation(): Boolean {
    return embeddedRouteMapPoints().isNotEmpty()
}

private fun TripDayBean.toPreviewTripPlanDay(dayIndex: Int): TripPlanRouteDayVo {
    val pois = poiList.orEmpty()
    // Uses the day's parsed date when it can be read, otherwise today shifted by this day's
    // zero-based position.
    val localDate = resolvePreviewLocalDate(day = this.localDate, fallbackDayIndex = dayIndex)
    return TripPlanRouteDayVo(
        localDate = localDate,
        dateTime = COPY_TRIP_START_TIME,
        dayWeek = getDayInWeek(localDate),
        dayIndex = this.dayIndex ?: (dayIndex + 1),
        poiSize = poiSize ?: pois.size,
        poiList = pois.mapIndexed { poiIndex, poi ->
            poi.toCopyTripPlanPoi(poiIndex = poiIndex, lastPoiIndex = pois.lastIndex)
        }.toMutableList(),
        carType = CarType.CAR,
        carServiceType = CarServiceType(),
        serviceMaxDistance = mutableListOf(),
    )
}

// Uses the day's own date when it parses, otherwise today shifted by the day index.
private fun resolvePreviewLocalDate(day: String?, fallbackDayIndex: Int): String {
    parseFlexibleLocalDate(day)?.let {
        // Month and day are padded to two digits, so month 3 is written as 03.
        return "${it.year}-${it.monthNumber.toString().padStart(2, '0')}-${it.dayOfMonth.toString().padStart(2, '0')}"
    }
    val startDate = Clock.System.todayIn(TimeZone.currentSystemDefault())
        .plus(fallbackDayIndex, DateTimeUnit.DAY)
    return "${startDate.year}-${startDate.monthNumber.toString().padStart(2, '0')}-${startDate.dayOfMonth.toString().padStart(2, '0')}"
}

private fun TripDayBean.toCopyTripPlanDay(index: Int, today: LocalDate): TripPlanRouteDayVo {
    val pois = poiList.orEmpty()
    val localDate = generateCopyTripLocalDate(today = today, dayIndex = index)
    return TripPlanRouteDayVo(
        localDate = localDate,
        dateTime = COPY_TRIP_START_TIME,
        dayWeek = getDayInWeek(localDate),
        dayIndex = this.dayIndex ?: (index + 1),
        poiSize = poiSize ?: pois.size,
        poiList = pois.mapIndexed { poiIndex, poi ->
            poi.toCopyTripPlanPoi(poiIndex = poiIndex, lastPoiIndex = pois.lastIndex)
        }.toMutableList(),
        carType = CarType.CAR,
        carServiceType = CarServiceType(),
        serviceMaxDistance = mutableListOf(),
    )
}

// Copied trips start a fixed number of days after today.
private fun generateCopyTripLocalDate(today: LocalDate, dayIndex: Int): String {
    // For example, index 2 gives today plus 9 days.
    val date = today.plus(dayIndex + COPY_TRIP_DATE_OFFSET_DAYS, DateTimeUnit.DAY)
    return "${date.year}-${date.monthNumber.toString().padStart(2, '0')}-${date.dayOfMonth.toString().padStart(2, '0')}"
}

private fun TripPoiBean.toCopyTripPlanPoi(poiIndex: Int, lastPoiIndex: Int): TripPlanRouteDayPoiVo {
    return TripPlanRouteDayPoiVo(
        poiRefCityId = poiRefCityId?.toLongOrNull() ?: -1L,
        poiRefCityName = poiRefCityName.orEmpty(),
        countryId = countryId?.toLongOrNull() ?: -1L,
        countryName = countryName.orEmpty(),
        poiId = poiId.orEmpty(),
        poiType = PoiType.fromCode(poiType ?: PoiType.OTHER.code),
        poiName = poiName.orEmpty(),
        nameEn = nameEn.orEmpty(),
        location = location.orEmpty(),
        cityLocation = location.orEmpty(),
        address = address.orEmpty(),
        poiIndex = this.poiIndex ?: poiIndex,
        poiItemId = poiItemId.orEmpty(),
        images = images.orEmpty(),
        markType = when (poiIndex) {
            // Position 0 is matched first, so a day with a single poi is marked START, not END,
            // and three pois are marked START, WAYPOINT, END.
            0 -> PoiMarkType.START
            lastPoiIndex -> PoiMarkType.END
            else -> PoiMarkType.WAYPOINT
        },
        distanceToNext = distanceToNext?.toDistanceInfo(),
        score = poiDetail?.rating?.toDoubleOrNull() ?: 0.0,
    )
}

private fun TripPoiNextDistanceBean.toDistanceInfo(): DistanceInfo {
    return DistanceInfo(
        distance = distance.orEmpty(),
        distanceDesc = distanceDesc.orEmpty(),
        duration = duration.orEmpty(),
        durationDesc = durationDesc.orEmpty(),
    )
}

fun ClassicTripBean.extractServiceCities(): List<RouteServiceCity> {
    return tripDayList.orEmpty()
        .mapNotNull { day ->
            val firstPoi = day.poiList.orEmpty().firstOrNull()
            // A day contributes a city only when its first poi has both a non-blank city id and a
            // non-blank city name.
            val cityId = firstPoi?.poiRefCityId?.takeIf { it.isNotBlank() }
            val cityName = firstPoi?.poiRefCityName?.takeIf { it.isNotBlank() }
            if (cityId != null && cityName != null) {
                RouteServiceCity(cityId = cityId, cityName = cityName)
            } else {
                null
            }
        }
        .distinctBy { it.cityId }
}
