/*
 * Holds one trip plan's route data as a serializable record, with its day list, requested,
 * returned and line quotes, car models, warnings and extra requirements nested as lists of other
 * bean types; it has no behaviour of its own.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Because every property is nullable with a null default, kotlinx.serialization treats each key as
 * optional: an empty object decodes to an instance whose fields are all null, and a missing list
 * stays null rather than becoming empty.
 */
@Serializable
data class TravelOrderTripPlanRouteBean(
    val orderSource: String? = null,
    val orderSourceName: String? = null,
    val travelName: String? = null,
    val requestSource: Int? = null,
    val customizeType: Int? = null,
    val tripDayList: List<TravelOrderDayBean>? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val channelType: Int? = null,
    val classicTravel: Int? = null,
    val requestQuoteList: List<TravelOrderRequestQuoteBean>? = null,
    val responseQuoteList: List<TravelOrderResponseQuoteBean>? = null,
    val quoteList: List<TravelOrderQuoteItemBean>? = null,
    val modelList: List<TravelOrderCarModelExtBean>? = null,
    val warnList: List<TravelOrderWarnBean>? = null,
    val userExtraRequirementsReqList: List<TravelOrderUserExtraRequirementBean>? = null,
    val usedCarCount: Int? = null,
    val userSalePriceTotal: Int? = null,
    val travelNo: String? = null,
    val studioId: String? = null,
    val studioName: String? = null,
    val shortUrl: String? = null,
    val structVersion: Int? = null,
    val version: Int? = null,
)
