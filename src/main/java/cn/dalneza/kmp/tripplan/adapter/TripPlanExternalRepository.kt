package cn.dalneza.kmp.tripplan.adapter

import cn.dalneza.kmp.data.repository.TravelOrderApi
import cn.dalneza.kmp.data.repository.TravelOrderRepository
import cn.dalneza.kmp.data.request.RequestAirportCode
import cn.dalneza.kmp.data.request.RequestCityId
import cn.dalneza.kmp.data.request.RequestOrderTravelNo
import cn.dalneza.kmp.data.request.RequestPurchaseDetail
import cn.dalneza.kmp.data.request.RequestQueryFlightInfo
import cn.dalneza.kmp.tripplan.api.ChangeTripApi
import cn.dalneza.kmp.tripplan.core.TripPlanApi
import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.CarServiceType
import cn.dalneza.kmp.tripplan.model.ChangeOrderDetail
import cn.dalneza.kmp.tripplan.model.CityInfo
import cn.dalneza.kmp.tripplan.model.DistanceInfo
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.OrderRequirementResult
import cn.dalneza.kmp.tripplan.model.PurchaseDetail
import cn.dalneza.kmp.tripplan.model.RouteBatchParams
import cn.dalneza.kmp.tripplan.model.RouteInfo
import cn.dalneza.kmp.tripplan.model.RouteSummary
import cn.dalneza.kmp.tripplan.model.TripPlanDefaults

/**
 * Adapts TravelOrderApi to both TripPlanApi and ChangeTripApi by wrapping arguments in request
 * objects and mapping each response to a tripplan model. Any TravelOrderApi can be passed in place
 * of the default TravelOrderRepository.
 */
class TripPlanExternalRepository(
    private val api: TravelOrderApi = TravelOrderRepository(),
) : TripPlanApi,
    ChangeTripApi {

    override suspend fun loadServiceOptions(cityId: Long): List<CarServiceType> {
        val response = api.checkPriceDailyCity(RequestCityId(cityId))
        // A null range is treated like an empty one, so both lead to the built-in options.
        val remote = response.priceServiceRange.orEmpty()
            .map { bean ->
                bean.toTripPlanCarServiceType()
            }
        // Fall back to copies of the built-in options when the city has none.
        return remote.ifEmpty {
            // Each caller gets its own copies rather than the shared default instances.
            TripPlanDefaults.defaultServiceOptions.map { item -> item.copy() }
        }
    }

    override suspend fun getCityInfo(cityId: Long): CityInfo {
        return api.getCityInfo(RequestCityId(cityId)).toTripPlanCityInfo(fallbackCityId = cityId)
    }

    override suspend fun twoPointDist(routeInfo: RouteInfo): RouteSummary {
        return api.twoPointDist(routeInfo.toRequestMapRouteInfo()).toTripPlanRouteSummary()
    }

    override suspend fun routeBatch(params: RouteBatchParams): List<DistanceInfo> {
        // Results map one-to-one and keep the order the service returns.
        return api.routeBatch(params.toRequestRouteBatch()).map { bean ->
            bean.toTripPlanDistanceInfo()
        }
    }

    override suspend fun getOrderDetail(orderTravelNo: String): ChangeOrderDetail {
        return api.getOrderDetail(RequestOrderTravelNo(orderTravelNo)).toTripPlanChangeOrderDetail()
    }

    override suspend fun getOrderRequirement(orderTravelNo: String): OrderRequirementResult {
        return api.getOrderRequirement(RequestOrderTravelNo(orderTravelNo)).toTripPlanOrderRequirement()
    }

    override suspend fun getPurchaseDetail(purchaseNo: String?): PurchaseDetail {
        // A null or blank purchaseNo fails with IllegalStateException before any request is sent.
        // An untrimmed value is passed through unchanged.
        val resolvedPurchaseNo = purchaseNo?.takeIf { it.isNotBlank() }
            ?: error("purchaseNo 不能为空，无法查询采购详情")
        return api.getPurchaseDetail(RequestPurchaseDetail(purchaseNo = resolvedPurchaseNo))
            .toTripPlanPurchaseDetail()
    }

    override suspend fun searchFlightNo(flightNo: String, startDate: String): List<FlightInfo> {
        return api.searchFlight(
            RequestQueryFlightInfo(
                flightNo = flightNo,
                startDate = startDate,
            ),
        ).map { bean ->
            bean.toTripPlanFlightInfo()
        }
    }

    override suspend fun queryAirportByCode(code: String): AirportInfo {
        return api.queryAirportByCode(RequestAirportCode(code)).toTripPlanAirportInfo()
    }
}
