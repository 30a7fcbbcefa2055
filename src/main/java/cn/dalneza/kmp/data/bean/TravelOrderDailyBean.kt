/*
 * Holds one day of a travel order as a kotlinx-serializable data class, with nested car, point and
 * pickup beans that may each be absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input with any of these keys missing.
 */
@Serializable
data class TravelOrderDailyBean(
    val dayIndex: Int? = null,
    val serviceStartTimeLocal: String? = null,
    val goodsType: Int? = null,
    val orderConfirmNo: String? = null,
    val carRsp: TravelOrderCarDailyBean? = null,
    val peruseRsp: TravelOrderPointDailyBean? = null,
    val pickupPointsRsp: TravelOrderPointDailyBean? = null,
    val pickupRsp: TravelOrderPickupDailyBean? = null,
    val transferRsp: TravelOrderPointDailyBean? = null
)
