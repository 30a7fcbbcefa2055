package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.TripPlan
import cn.dalneza.kmp.tripplan.model.TripPlanSdkConfig

class TripPlanSdk(
    private val api: TripPlanApi,
    private val config: TripPlanSdkConfig = TripPlanSdkConfig(),
) {
    private val trips = mutableMapOf<String, TripPlan>()
    private val serviceMaxDistanceCache = mutableMapOf<Long, List<CarServiceType>>()

    suspend fun loadDefaultServiceOptions(cityId: Long): List<CarServiceType> = api.loadServiceOptions(cityId).also { options ->
        if (!options.all { it.key != 0 && it.name.isNotBlank() && it.serviceContainTime > 0 && it.serviceMaxDistance > 0.0 }) {
            throw TripPlanError("后端返回的公里数套餐格式无效")
        }
    }

    private suspend fun fetchServiceMaxDistanceByCity(cityId: Long?): List<CarServiceType> = when (cityId) {
        // A null or -1 city never hits the API and gets a fresh copy of the configured defaults.
        null, -1L -> copyList(config.defaultServiceOptions)
        else -> serviceMaxDistanceCache[cityId]?.let { copyList(it) }
            ?: runCatching { loadDefaultServiceOptions(cityId) }
                .mapCatching { options ->
                    serviceMaxDistanceCache[cityId] = options.map { it.copy() }
                    copyList(options)
                }
                .getOrElse { copyList(config.defaultServiceOptions) }
    }

    suspend fun initialize(
        initialTrip: TripPlan,
        hasValidCityCarService: Boolean = false,
        preloadServiceOptions: Boolean = true,
        recomputeRoutes: Boolean = true,
    ) {
        // Earlier trips are dropped, but cached service options survive until reset(true).
        trips.clear()
        trips[initialTrip.tripId] = initialTrip
        if (preloadServiceOptions) {
            initialTrip.days.forEach { day ->
                val firstPoi = day.poiList.firstOrNull() ?: return@forEach
                if (firstPoi.poiRefCityId == -1L) return@forEach
                day.serviceMaxDistance = fetchServiceMaxDistanceByCity(firstPoi.poiRefCityId)
                var selected = chooseDefaultService(day.serviceMaxDistance)
                if (day.carServiceType.serviceContainTime > 0 && day.carServiceType.serviceMaxDistance > 0.0 && hasValidCityCarService) {
                    // Keep the day's existing package if the city still offers it, with both flags cleared
                    day.serviceMaxDistance.firstOrNull {
                        // The match is on contained time and distance only, not key or name.
                        it.serviceContainTime == day.carServiceType.serviceContainTime &&
                            it.serviceMaxDistance == day.carServiceType.serviceMaxDistance
                    }?.let { selected = it.copy(it.key, it.name, it.serviceContainTime, it.serviceMaxDistance, false, false) }
                }
                day.carServiceType = selected
            }
        }
        if (!recomputeRoutes) return
        for (day in initialTrip.days) {
            day.poiList.firstOrNull() ?: continue
            day.poiList.lastOrNull() ?: continue
            recomputeRoute(day, hasValidCityCarService)
        }
    }

    fun getTrip(tripId: String): TripPlan = trips[tripId] ?: throw TripPlanError("行程 ID $tripId 不存在")

    fun getAllTrips(): List<TripPlan> = trips.values.toList()

    fun reset(clearServiceCache: Boolean = false) {
        trips.clear()
        if (clearServiceCache) serviceMaxDistanceCache.clear()
    }

}
