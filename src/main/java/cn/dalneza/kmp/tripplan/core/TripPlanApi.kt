/*
 * Declares the suspending route and service calls: car service options and city info by city id, a
 * summary between two points, and distances for a batch of routes.
 */
package cn.dalneza.kmp.tripplan.core

import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.RouteBatchParams
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.RouteSummary

/**
 * 路线与服务能力接口集合。
 */
interface TripPlanApi {
    suspend fun loadServiceOptions(cityId: Long): List<CarServiceType>
    suspend fun getCityInfo(cityId: Long): CityInfo
    suspend fun twoPointDist(routeInfo: RouteInfo): RouteSummary
    suspend fun routeBatch(params: RouteBatchParams): List<DistanceInfo>
}
