package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.LocationPair
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType
import cn.dalneza.kmp.tripplan.model.PoiType
import cn.dalneza.kmp.tripplan.model.RouteBatchParams
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayVo
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig

class TripPlanSdk(
    private val api: TripPlanApi,
    private val config: TripPlanSdkConfig
){
    suspend fun twoPointDist(
        routeInfo: RouteInfo,
        day: TripPlanRouteDayVo,
        hasValidCityCarService: Boolean
    ) {

        // A blank origin or destination skips both the summary and the batch request.
        if (routeInfo.origin.isBlank() || routeInfo.destination.isBlank()) {
            day.carServiceType.isInvalid = true
            day.loading = false
            return
        }

        val normalizedInfo = routeInfo.copy(
            viaPoints = routeInfo.viaPoints.filter { it.isNotBlank() }
        )

        // Any failure from the API call or parsing is swallowed here. Loading is still cleared
        // below, and the batch request still runs.
        runCatching {
            day.loading = true

            val summary: RouteSummary = api.twoPointDist(normalizedInfo)

            // An unparseable distance becomes -1.0 and an unparseable duration becomes 0.0. Only
            // when both fail is the day marked invalid.
            val distance = summary.distance.toDoubleOrNull() ?: -1.0
            val duration = summary.duration.toDoubleOrNull() ?: 0.0

            day.carServiceType.isInvalid = false
            day.carServiceType.largest = false

            when {
                distance == -1.0 && duration == 0.0 -> {
                    // 无有效距离与时长
                    day.carServiceType.isInvalid = true
                }
                distance == 0.0 -> {
                    // 距离为0 → 取首个服务类型
                    day.carServiceType = day.serviceMaxDistance.firstOrNull()
                        ?.copy(isInvalid = false, largest = false)
                        ?: config.defaultCarServiceType.copy(isInvalid = false, largest = false)
                }
                // When a valid city car service exists and the distance is positive, the current
                // service type is kept; only its flags were reset above.
                !hasValidCityCarService -> {
                    // 根据真实距离匹配车型
                    day.carServiceType = selectServiceByDistance(
                        day.serviceMaxDistance,
                        distance
                    ).copy(isInvalid = false)
                }
            }

            // The summary is attached only to a valid service type, so an invalid one never
            // carries stale route data.
            if (!day.carServiceType.isInvalid) {
                day.carServiceType.routeSummary = summary
            }
        }

        day.loading = false

        // This uses the original via points, with blanks removed, so that every remaining location
        // forms a leg.
        val locations = listOf(
            routeInfo.origin,
            *routeInfo.viaPoints.toTypedArray(),
            routeInfo.destination
        ).filter { it.isNotBlank() }

        val pairs = generateLocationPairs(locations)

        if (pairs.isNotEmpty()) {
            runCatching {
                val params = RouteBatchParams(
                    requestKey = 1,
                    pathType = "0",
                    locationPairs = pairs
                )

                routeBatch(params, day)
            }
        }
    }

    /**
     * Each location is paired with the next. For example, [A, B, C] gives A→B and B→C, and fewer
     * than two locations give an empty list.
     */
    fun generateLocationPairs(
        allLocation: List<String>
    ): List<LocationPair> {

        if (allLocation.size < 2) return emptyList()

        var pre = allLocation.firstOrNull() ?: return emptyList()

        return allLocation.drop(1).map { cur ->
            LocationPair(
                fromLocation = pre,
                toLocation = cur,
                vehicleType = 1,
                drivingStrategy = 1
            ).also { pre = cur }
        }
    }

    suspend fun routeBatch(
        params: RouteBatchParams,
        day: TripPlanRouteDayVo
    ) {

        val list = api.routeBatch(params)

        val points = day.poiList.filter {
            it.poiId.isNotBlank() && it.location.isNotBlank()
        }

        if (points.size < 2) return

        // Results are assigned by position to the filtered points. Extra results are ignored, and
        // the last filtered point gets none.
        list.forEachIndexed { i, routeInfo ->
            if (i < points.size - 1) {
                points[i].distanceToNext = routeInfo
            }
        }

        // This clears the last entry of the unfiltered list.
        day.poiList.lastOrNull()?.distanceToNext = null
    }

    suspend fun updateDayPoi(
        tripId: String,
        dayIndex: Int,
        poiList: List<TripPlanRouteDayPoiVo>
    ) {

        val day = getDay(tripId, dayIndex)

        day.poiList = poiList.map { it.copy() }.toMutableList()
        updatePoiIndices(day)
        recomputeRoute(day)
    }

    /**
     *
     * @param tripId 行程ID
     * @param dayIndex 天数
     * @param markType 起点 或者 终点标志位
     */
    suspend fun removePoiInfoByStartEndLocal(
        tripId: String,
        dayIndex: Int,
        markType: PoiMarkType
    ) {

        val day = getDay(tripId, dayIndex)

        if (markType == PoiMarkType.WAYPOINT) {
            throw TripPlanError("不支持 $markType")
        }

        val poi = day.poiList.firstOrNull {
            it.markType == markType
        } ?: throw TripPlanError(
            "第 ${day.dayIndex} 天中不存在 markType 为 $markType 的 POI"
        )

        val city = api.getCityInfo(poi.poiRefCityId)

        if (city.cityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }

        val newPoi =
            createPoi(
                PoiDraft(
                    poiRefCityId = city.cityId,
                    poiRefCityName = poi.poiRefCityName,
                    countryId = city.countryId,
                    countryName = city.countryName,
                    type = PoiType.CITY,
                    poiId = "",
                    markType = markType,
                    location = city.location,
                    originalLocation = city.location,
                    index = poi.poiIndex
                )
            )

        // Every POI with this markType is replaced in place, so list order is kept.
        day.poiList =
            day.poiList.map {
                if (it.markType == markType) newPoi else it
            }.toMutableList()

        // Only a car day losing its start point refetches service distances and resets the default
        // service. Both paths leave loading set to true.
        if (day.carType == CarType.CAR && markType == PoiMarkType.START) {

            day.serviceMaxDistance =
                fetchServiceMaxDistanceByCity(city.cityId)

            day.carServiceType =
                chooseDefaultService(
                    day.serviceMaxDistance
                )

            day.highLight =
                "第 $dayIndex 天：游览 ${
                    poi.poiRefCityName.ifBlank { "城市" }
                }"

        } else {
            updatePoiIndices(day)
            day.loading = true
            return
        }

        updatePoiIndices(day)
        day.loading = true
    }

    /**
     *
     * @param tripId 行程ID
     * @param dayIndex 天数
     */
    suspend fun removePoiInfoByStartEndRemote(
        tripId: String,
        dayIndex: Int
    ) {

        val day = getDay(tripId, dayIndex)

        recomputeRoute(day)
    }

}
