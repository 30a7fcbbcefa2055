package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType

// Service-option refresh, route recomputation, and the selection and editing of day services and POIs.
// Members used here but declared elsewhere in the class:
//   private suspend fun fetchServiceMaxDistanceByCity(cityId: Long?): List<CarServiceType>
//   fun getTrip(tripId: String): TripPlan
//   private fun getDay(tripId: String, dayIndex: Int): TripPlanRouteDayVo
//   private fun createPoi(poiData: PoiDraft): TripPlanRouteDayPoiVo
//   private fun updatePoiIndices(day: TripPlanRouteDayVo)
//   private suspend fun recomputeRoute(day: TripPlanRouteDayVo, hasValidCityCarService: Boolean = ...)
//   private fun chooseDefaultService(options: List<CarServiceType>): CarServiceType
//   private fun applyDraft(poi: TripPlanRouteDayPoiVo, draft: PoiDraft)
class TripPlanSdk {

    suspend fun refreshServiceOptionsAndRoutes(
        tripId: String,
        onDaysUpdated: (() -> Unit)? = null,
    ) {
        val plan = getTrip(tripId)
        // All days are flagged before any work so the first callback shows every day as pending.
        plan.days.forEach { day -> day.loading = true }
        try {
            onDaysUpdated?.invoke()
            plan.days.forEach { day ->
                val loadedCityId = day.poiList.firstOrNull()?.poiRefCityId
                var cityOptions = fetchServiceMaxDistanceByCity(loadedCityId)
                // The first POI may have changed while the options were loading.
                val currentCityId = day.poiList.firstOrNull()?.poiRefCityId
                // Each fetch suspends, so the first POI can change meanwhile; options are fetched
                // again for the current city so they match the day's present first POI.
                if (currentCityId != loadedCityId) {
                    cityOptions = fetchServiceMaxDistanceByCity(currentCityId)
                }
                val oldService = day.carServiceType
                day.serviceMaxDistance = cityOptions
                // Keeps the previously chosen package when its key is still offered, carrying over
                // its measured distance and route summary and clearing the invalid and largest
                // flags; otherwise a default is picked from the new options.
                day.carServiceType = cityOptions.firstOrNull { it.key == oldService.key }
                    ?.copy(
                        invalid = false,
                        largest = false,
                        actualDistance = oldService.actualDistance,
                        routeSummary = oldService.routeSummary,
                    )
                    ?: chooseDefaultService(cityOptions)
                recomputeRoute(day)
                onDaysUpdated?.invoke()
            }
        } finally {
            // Runs even if a fetch or route computation throws, so no day stays marked as loading.
            plan.days.forEach { day -> day.loading = false }
            onDaysUpdated?.invoke()
        }
    }

    suspend fun recomputeRoutes(
        tripId: String,
        hasValidCityCarService: Boolean = false,
        onDayUpdated: (() -> Unit)? = null,
    ) {
        val plan = getTrip(tripId)
        plan.days.forEach { day ->
            if (day.poiList.firstOrNull() != null && day.poiList.lastOrNull() != null) {
                recomputeRoute(day, hasValidCityCarService)
                onDayUpdated?.invoke()
            }
        }
    }

    fun selectCarServicePackage(tripId: String, dayIndex: Int, carServiceType: CarServiceType) {
        val day = getDay(tripId, dayIndex)
        // Only the key is matched; the stored package comes from the day's own options, not from
        // the argument.
        val matchedService = day.serviceMaxDistance.firstOrNull { it.key == carServiceType.key }
            ?: throw TripPlanError("公里数套餐 ${carServiceType.name} 不在当天可用选项中")
        val currentService = day.carServiceType
        day.carServiceType = matchedService.copy(
            invalid = false,
            actualDistance = currentService.actualDistance?.takeIf { it > 0.0 } ?: carServiceType.actualDistance,
            routeSummary = currentService.routeSummary ?: carServiceType.routeSummary,
        )
    }

    fun updateDistanceToNext(tripId: String, dayIndex: Int, poiId: String, distanceInfo: DistanceInfo) {
        val day = getDay(tripId, dayIndex)
        val poi = day.poiList.firstOrNull { it.poiId == poiId }
            ?: throw TripPlanError("第 $dayIndex 天中不存在 POI $poiId")
        // An unparsable distance string becomes 0.0 and so always passes the limit check.
        val distance = distanceInfo.distance.toDoubleOrNull() ?: 0.0
        if (distance > day.carServiceType.serviceMaxDistance) {
            throw TripPlanError(
                "距离 $distance 超出当前套餐 ${day.carServiceType.name} 的最大限制 ${day.carServiceType.serviceMaxDistance} 公里",
            )
        }
        poi.distanceToNext = distanceInfo
    }

    suspend fun updateDayStartEndCityLocal(tripId: String, dayIndex: Int, markType: PoiMarkType, cityInfo: PoiDraft) {
        val day = getDay(tripId, dayIndex)
        // -1 is treated as an unset city ID.
        if (cityInfo.poiRefCityId == null || cityInfo.poiRefCityId == -1L) {
            throw TripPlanError("城市 ID 不能为空或无效")
        }
        if (markType == PoiMarkType.WAYPOINT) {
            throw TripPlanError("不支持 $markType")
        }
        val poi = day.poiList.firstOrNull { it.markType == markType }
            ?: throw TripPlanError("第 ${day.dayIndex} 天中不存在 markType 为 $markType 的 POI")
        if (cityInfo.poiId != null && cityInfo.poiId.isNotBlank()) {
            val replacement = createPoi(
                cityInfo.copy(
                    poiIndex = poi.poiIndex,
                    markType = markType,
                ),
            )
            // Every POI with this markType is swapped for the new one, which keeps the old index.
            day.poiList = day.poiList.map { current -> if (current.markType == markType) replacement else current }.toMutableList()
        } else {
            // Without a POI ID, the existing POI is edited in place and keeps its old location
            // when none is given.
            applyDraft(
                poi,
                PoiDraft(
                    poiRefCityId = cityInfo.poiRefCityId,
                    poiRefCityName = cityInfo.poiRefCityName,
                    countryId = cityInfo.countryId,
                    countryName = cityInfo.countryName,
                    poiId = cityInfo.poiId,
                    poiName = cityInfo.poiName,
                    nameEn = cityInfo.nameEn,
                    location = cityInfo.location ?: poi.location,
                    cityLocation = cityInfo.cityLocation ?: poi.cityLocation,
                    address = cityInfo.address,
                ),
            )
        }
        updatePoiIndices(day)
        if (markType == PoiMarkType.START) {
            day.highLight = "第 $dayIndex 天：游览 ${cityInfo.poiRefCityName ?: "城市"}"
        }
        // The old route summary and distance no longer fit the changed endpoint, so they are
        // cleared and the day is marked loading.
        day.carServiceType.routeSummary = null
        day.carServiceType.actualDistance = null
        day.carServiceType.invalid = false
        day.carServiceType.largest = false
        day.loading = true
    }

}
