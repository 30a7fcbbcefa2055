/*
 * Declares the suspend network contract for travel orders: quotes, reservation, changes, order
 * detail and requirements, city, airport, flight, distance and coupon lookups, refund policy and
 * error chats. Most of the 18 methods take one request object and return one bean, so callers must
 * run inside a coroutine. Unlike the airport repository, no method here declares a checked
 * exception with @Throws.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.data.bean.ImGroupBean
import cn.dalneza.kmp.data.bean.MoreRequirementBean
import cn.dalneza.kmp.data.bean.OrderTravelCreateBean
import cn.dalneza.kmp.data.bean.PaymentPolicyBean
import cn.dalneza.kmp.data.bean.ProviderMoreServiceSummaryBean
import cn.dalneza.kmp.data.bean.StudioCarGroupBean
import cn.dalneza.kmp.data.bean.SubmitChangeTravelBean
import cn.dalneza.kmp.data.bean.TravelOrderAirportByCodeBean
import cn.dalneza.kmp.data.bean.TravelOrderChangeOrderDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderCityInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderDistanceInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderFlightInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderPriceCityBean
import cn.dalneza.kmp.data.bean.TravelOrderPurchaseDetailBean
import cn.dalneza.kmp.data.bean.TravelOrderRequirementBean
import cn.dalneza.kmp.data.bean.TravelOrderRouteSummaryBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import cn.dalneza.kmp.data.request.RequestAirportCode
import cn.dalneza.kmp.data.request.RequestCityId
import cn.dalneza.kmp.data.request.RequestMapRouteInfo
import cn.dalneza.kmp.data.request.RequestOrderTravelNo
import cn.dalneza.kmp.data.request.RequestProviderMoreService
import cn.dalneza.kmp.data.request.RequestPurchaseDetail
import cn.dalneza.kmp.data.request.RequestQueryFlightInfo
import cn.dalneza.kmp.data.request.RequestRouteBatch
import cn.dalneza.kmp.data.request.RequestStudioCarGroupList
import cn.dalneza.kmp.data.request.RequestSubmitChangeTravel
import cn.dalneza.kmp.data.request.RequestTravelErrorChat
import cn.dalneza.kmp.data.request.RequestTravelOrderRefundPolicy
import cn.dalneza.kmp.data.request.RequestTripOrderNow
import cn.dalneza.kmp.tripplan.model.UserCouponListResponse

interface TravelOrderApi {
    /**
     * Shares RequestCityId with getCityInfo, so one city request value can feed both the daily
     * price check and the city info lookup.
     */
    suspend fun checkPriceDailyCity(request: RequestCityId): TravelOrderPriceCityBean

    suspend fun createTravelErrorChat(request: RequestTravelErrorChat): ImGroupBean

    suspend fun getCityInfo(request: RequestCityId): TravelOrderCityInfoBean

    suspend fun getProviderMoreService(request: RequestProviderMoreService): ProviderMoreServiceSummaryBean

    suspend fun getPurchaseDetail(request: RequestPurchaseDetail): TravelOrderPurchaseDetailBean

    suspend fun getRefundPolicy(request: RequestTravelOrderRefundPolicy): PaymentPolicyBean

    /**
     * This is the only method that takes a raw user id string instead of a request object.
     */
    suspend fun getUserCenterCouponList(userId: String): UserCouponListResponse

    suspend fun queryAirportByCode(request: RequestAirportCode): TravelOrderAirportByCodeBean

    /**
     * Takes and returns the same route bean type, so a caller sends a planned route and gets the
     * quoted route back in that same shape.
     */
    suspend fun queryQuote(request: TravelOrderTripPlanRouteBean): TravelOrderTripPlanRouteBean

    suspend fun reserve(request: RequestTripOrderNow): OrderTravelCreateBean

    /**
     * This batch call returns a list of distance beans, while twoPointDist returns one route
     * summary for a single request.
     */
    suspend fun routeBatch(request: RequestRouteBatch): List<TravelOrderDistanceInfoBean>

    suspend fun searchFlight(request: RequestQueryFlightInfo): List<TravelOrderFlightInfoBean>

    suspend fun submitChange(request: RequestSubmitChangeTravel): SubmitChangeTravelBean

    suspend fun twoPointDist(request: RequestMapRouteInfo): TravelOrderRouteSummaryBean

    /**
     * Shares RequestOrderTravelNo with getOrderRequirement, so both lookups are keyed by the same
     * order number request.
     */
    suspend fun getOrderDetail(request: RequestOrderTravelNo): TravelOrderChangeOrderDetailBean

    suspend fun getOrderRequirement(request: RequestOrderTravelNo): TravelOrderRequirementBean

    suspend fun getStudioCarGroupList(request: RequestStudioCarGroupList): List<StudioCarGroupBean>

    /**
     * Takes no arguments, so its result is not scoped to any city, order or user.
     */
    suspend fun queryMoreRequirement(): MoreRequirementBean
}
