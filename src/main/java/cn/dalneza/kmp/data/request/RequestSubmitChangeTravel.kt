/*
 * Serializable request payload grouping order and change identifiers, customer and traveller
 * contact details, passenger counts, a pay amount, quoted additional items and a required trip
 * plan route.
 */
package cn.dalneza.kmp.data.request

import cn.dalneza.kmp.data.bean.TravelOrderQuoteAdditionalBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import kotlinx.serialization.Serializable

/**
 * Only tripPlanRouteVo lacks a default, so callers must always supply it; with a default Json
 * configuration, null-defaulted fields left unset are omitted from the output.
 */
@Serializable
data class RequestSubmitChangeTravel(
    val orderTravelNo: String? = null,
    val purchaseNo: String? = null,
    val changeNo: String? = null,
    val sourceApp: String? = null,
    val orderChangeType: Int? = null,
    val quoteAdditionalVoList: List<TravelOrderQuoteAdditionalBean>? = null,
    val tripPlanRouteVo: TravelOrderTripPlanRouteBean,
    val customerName: String? = null,
    val customerMobile: String? = null,
    val customerAreaCode: String? = null,
    val realPayAmount: Int? = null,
    val orderSource: String? = null,
    val allSameStudio: Int? = null,
    val travelMobile: String? = null,
    val travelUserName: String? = null,
    val orderChannel: String? = null,
    val orderChannelName: String? = null,
    val orderSourceName: String? = null,
    val adult: Int? = null,
    val child: Int? = null,
    val old: Int? = null,
)
