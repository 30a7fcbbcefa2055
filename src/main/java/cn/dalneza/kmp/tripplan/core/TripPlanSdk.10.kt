package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CarTypeOptions
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig
import cn.dalneza.kmp.tripplan.util.Ids

/**
 * Excerpt: this file shows part of the class TripPlanSdk. This part holds the
 * helpers that export a trip, rebuild and copy day and POI data, and compute routes.
 *
 * Members used here but declared in other parts:
 *   fun getTrip(tripId: String): TripPlan
 *   suspend fun twoPointDist(routeInfo: RouteInfo, day: TripPlanRouteDayVo, hasValidCityCarService: Boolean)
 */
class TripPlanSdk(
    private val config: TripPlanSdkConfig,
) {
    fun exportTripAndIm(tripId: String): String {
        // The export reads from a copy made by cloneTrip, so nothing here changes the trip held by
        // getTrip.
        val trip = cloneTrip(getTrip(tripId))
        val sb = StringBuilder()
        trip.days.forEach { day ->
            val carTypeName = CarTypeOptions.find(day.carType)?.name ?: day.carType.name
            if (day.carServiceType.isInvalid) {
                sb.append("第 ${day.dayIndex} 天行程${carTypeName}无法抵达\n")
            }
            sb.append("第 ${day.dayIndex} 天行程${day.localDate}：\n")

            sb.append("  包车类型: $carTypeName\n")
            val startPoi = day.poiList.firstOrNull()
            val endPoi = day.poiList.lastOrNull()
            // A blank POI name falls back to its city name. A day with no POIs prints an empty
            // start and end.
            val startName = startPoi?.let { it.poiName.takeIf { it.isNotBlank() } ?: it.poiRefCityName } ?: ""
            sb.append("  开始地点: $startName\n")
            val endName = endPoi?.let { it.poiName.takeIf { it.isNotBlank() } ?: it.poiRefCityName } ?: ""
            sb.append("  结束地点: $endName\n")
            // Only WAYPOINT entries with a non-blank name are listed. The first and last POIs
            // appear only as start and end.
            val waypoints = day.poiList.filter { it.markType == PoiMarkType.WAYPOINT && it.poiName.isNotBlank() }
            if (waypoints.isNotEmpty()) {
                sb.append("  途径点: ${waypoints.joinToString(" -> ") { it.poiName.ifBlank { "未命名" } }}\n")
            }
        }
        return sb.toString()
    }

    /**
     * Returns the first day whose dayIndex matches and throws TripPlanError when none does.
     */
    private fun getDay(tripId: String, dayIndex: Int): TripPlanRouteDayVo =
        getTrip(tripId).days.firstOrNull { it.dayIndex == dayIndex }
            ?: throw TripPlanError("行程 $tripId 中不存在第 $dayIndex 天")

    /**
     * Keeps only the city and country of the draft and turns it into an empty WAYPOINT with no
     * poiId or location.
     */
    private fun reorganizationPoi(poi: PoiDraft): PoiDraft =
        PoiDraft(
            poiRefCityId = poi.poiRefCityId,
            poiRefCityName = poi.poiRefCityName,
            countryId = poi.countryId,
            countryName = poi.countryName,
            poiId = "",
            location = "",
            markType = PoiMarkType.WAYPOINT,
        )

    /**
     * Null draft fields get defaults, with -1 for missing city and country ids. A null or blank
     * poiItemId gets a fresh id from Ids.
     */
    private fun createPoi(poiData: PoiDraft): TripPlanRouteDayPoiVo =
        TripPlanRouteDayPoiVo(
            poiRefCityId = poiData.poiRefCityId ?: -1,
            poiRefCityName = poiData.poiRefCityName ?: "",
            countryId = poiData.countryId ?: -1,
            countryName = poiData.countryName ?: "",
            poiId = checkPoiIdToPoiId(poiData),
            poiType = poiData.poiType ?: PoiType.OTHER,
            poiName = poiData.poiName ?: "",
            nameEn = poiData.nameEn ?: "",
            location = poiData.location ?: "",
            cityLocation = poiData.cityLocation ?: "",
            address = poiData.address ?: "",
            poiIndex = poiData.poiIndex ?: 0,
            poiItemId = poiData.poiItemId?.takeIf { it.isNotBlank() } ?: Ids.generateId(),
            description = poiData.description ?: "",
            images = poiData.images ?: "",
            introduction = poiData.introduction ?: "",
            markType = poiData.markType ?: PoiMarkType.WAYPOINT,
            distanceToNext = poiData.distanceToNext,
            flightInfo = poiData.flightInfo,
            isPickup = poiData.isPickup ?: false,
            isDropOff = poiData.isDropOff ?: false,
            flightDate = poiData.flightDate,
            score = poiData.score ?: 0.0,
        )

    /**
     * A non-blank poiId is kept. A WAYPOINT with a blank poiId keeps it blank. Any other mark
     * falls back to the city id, so a PICKUP with poiId "" and city id 42 gets "42".
     */
    private fun checkPoiIdToPoiId(poiData: PoiDraft): String = when {
        !poiData.poiId.isNullOrBlank() -> poiData.poiId
        poiData.markType == PoiMarkType.WAYPOINT -> poiData.poiId ?: ""
        else -> poiData.poiRefCityId?.toString() ?: ""
    }

    /**
     * Renumbers POIs 0..n-1 in list order and syncs poiSize. Call it after any insert, remove or
     * move.
     */
    private fun updatePoiIndices(day: TripPlanRouteDayVo) {
        day.poiList.forEachIndexed { index, poi ->
            poi.poiIndex = index
        }
        day.poiSize = day.poiList.size
    }

    private suspend fun recomputeRoute(day: TripPlanRouteDayVo, hasValidCityCarService: Boolean = false) {
        val routeInfo = buildRouteInfo(day)
        twoPointDist(routeInfo, day, hasValidCityCarService)
    }

    /**
     * Start and end come from the first and last POI, whatever their mark. An empty day gives
     * empty locations and no waypoints.
     */
    private fun buildRouteInfo(day: TripPlanRouteDayVo): RouteInfo = RouteInfo(
        startRefDayPoiIndex = 1,
        endRefDayPoiIndex = 1,
        startPoiLocation = day.poiList.firstOrNull()?.location ?: "",
        endPoiLocation = day.poiList.lastOrNull()?.location ?: "",
        routePoiLocations = day.poiList.filter { it.markType == PoiMarkType.WAYPOINT }.map { it.location },
    )

    /**
     * Prefers the option whose key matches the configured default, then the first option, then the
     * default itself. The flags are always cleared on the returned copy.
     */
    private fun chooseDefaultService(options: List<CarServiceType>): CarServiceType =
        options.firstOrNull { it.key == config.defaultCarServiceType.key }?.copy(isInvalid = false, isLargest = false)
            ?: options.firstOrNull()?.copy(isInvalid = false, isLargest = false)
            ?: config.defaultCarServiceType.copy(isInvalid = false, isLargest = false)

    /**
     * Picks the first option, in list order, whose serviceMaxDistance is at least the distance.
     * With maxima 50, 100 and 200, a distance of 120 selects 200.
     */
    private fun selectServiceByDistance(options: List<CarServiceType>, distance: Double): CarServiceType {
        if (options.isEmpty()) {
            return config.defaultCarServiceType.copy(
                actualDistance = distance,
                isLargest = true,
            )
        }
        // Options passed over before the match have actualDistance and isLargest set in place on
        // the caller's objects.
        val selected = options.firstNotNullOfOrNull { option ->
            if (option.serviceMaxDistance < distance) {
                option.actualDistance = distance
                option.isLargest = true
            }
            if (distance <= option.serviceMaxDistance) option else null
        }
        // When nothing covers the distance, a copy of the last option is returned with the actual
        // distance and isLargest set to true.
        return selected?.copy(isLargest = false) ?: options.last().copy(
            actualDistance = distance,
            isLargest = true,
        )
    }

    private fun resetPickupDay(day: TripPlanRouteDayVo) {
        // The first POI with both a valid city and a valid country supplies the base. Without one,
        // the day cannot be reset.
        val cityPoi = day.poiList.firstOrNull {
            it.poiRefCityId != -1L && it.poiRefCityName.isNotBlank() &&
                it.countryId != -1L && it.countryName.isNotBlank()
        } ?: throw TripPlanError("第 ${day.dayIndex} 天城市 ID 不能为空或无效")

        val basePoi = PoiDraft(
            poiRefCityId = cityPoi.poiRefCityId,
            poiRefCityName = cityPoi.poiRefCityName,
            countryId = cityPoi.countryId,
            countryName = cityPoi.countryName,
            poiType = PoiType.CITY,
            location = cityPoi.location,
        )

        // Replaces the whole day with a FLIGHTNO entry at index 0 and a PICKUP entry at index 1.
        // Their poiId becomes the city id through checkPoiIdToPoiId.
        day.poiList = mutableListOf(
            createPoi(
                basePoi.copy(
                    poiId = "",
                    poiName = "",
                    isPickup = true,
                    markType = PoiMarkType.FLIGHTNO,
                    poiIndex = 0,
                    flightInfo = null,
                )
            ),
            createPoi(basePoi.copy(poiId = "", poiName = "", isPickup = true, markType = PoiMarkType.PICKUP, poiIndex = 1)),
        )
        day.poiSize = day.poiList.size
        day.highLight = "第 ${day.dayIndex} 天：游览 ${cityPoi.poiRefCityName.ifBlank { "城市" }}"
        validateAirportPois(day)
    }

    /**
     * Only non-null draft fields overwrite the target. Null means keep the current value.
     */
    private fun applyDraft(target: TripPlanRouteDayPoiVo, draft: PoiDraft) {
        draft.poiRefCityId?.let { target.poiRefCityId = it }
        draft.poiRefCityName?.let { target.poiRefCityName = it }
        draft.countryId?.let { target.countryId = it }
        draft.countryName?.let { target.countryName = it }
        draft.poiId?.let { target.poiId = it }
        draft.poiType?.let { target.poiType = it }
        draft.poiName?.let { target.poiName = it }
        draft.nameEn?.let { target.nameEn = it }
        draft.location?.let { target.location = it }
        draft.cityLocation?.let { target.cityLocation = it }
        draft.address?.let { target.address = it }
        draft.poiIndex?.let { target.poiIndex = it }
        draft.poiItemId?.let { target.poiItemId = it }
        draft.description?.let { target.description = it }
        draft.images?.let { target.images = it }
        draft.introduction?.let { target.introduction = it }
        draft.markType?.let { target.markType = it }
        draft.distanceToNext?.let { target.distanceToNext = it }
        draft.flightInfo?.let { target.flightInfo = it }
        draft.isPickup?.let { target.isPickup = it }
        draft.isDropOff?.let { target.isDropOff = it }
        draft.flightDate?.let { target.flightDate = it }
        draft.score?.let { target.score = it }
    }

    /**
     * Copies each day, its POIs and its service types one level deep.
     */
    private fun cloneTrip(trip: TripPlan): TripPlan = trip.copy(
        days = trip.days.map { day ->
            day.copy(
                poiList = day.poiList.map { poi -> poi.copy() }.toMutableList(),
                carServiceType = day.carServiceType.copy(),
                serviceMaxDistance = copyList(day.serviceMaxDistance),
            )
        }.toMutableList(),
    )

    private fun copyList(list: List<CarServiceType>): MutableList<CarServiceType> =
        list.map { it.copy() }.toMutableList()
    
    private fun validateAirportPois(day: TripPlanRouteDayVo) {
    }
}
