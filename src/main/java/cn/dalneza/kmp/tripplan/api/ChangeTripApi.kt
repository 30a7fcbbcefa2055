/*
 * Declares the suspending calls used when changing a trip: an order's detail and requirements by
 * travel number, a purchase detail, an airport by code, and flights by flight number and start
 * date.
 */
package cn.dalneza.kmp.tripplan.api

import cn.dalneza.kmp.tripplan.model.AirportInfo
import cn.dalneza.kmp.tripplan.model.ChangeOrderDetail
import cn.dalneza.kmp.tripplan.model.FlightInfo
import cn.dalneza.kmp.tripplan.model.OrderRequirementResult
import cn.dalneza.kmp.tripplan.model.PurchaseDetail

/**
 * 改签相关接口。
 */
interface ChangeTripApi {
    suspend fun getOrderDetail(orderTravelNo: String): ChangeOrderDetail
    suspend fun getOrderRequirement(orderTravelNo: String): OrderRequirementResult
    suspend fun getPurchaseDetail(purchaseNo: String?): PurchaseDetail
    suspend fun queryAirportByCode(code: String): AirportInfo
    suspend fun searchFlightNo(flightNo: String, startDate: String): List<FlightInfo>
}
