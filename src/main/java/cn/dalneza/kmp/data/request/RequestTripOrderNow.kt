/*
 * Serializable request body that pairs the required order extension info and trip plan route with
 * two optional quote lists.
 */
package cn.dalneza.kmp.data.request

import cn.dalneza.kmp.data.bean.TravelOrderCarPriceBean
import cn.dalneza.kmp.data.bean.TravelOrderCreateOrderExtInfoBean
import cn.dalneza.kmp.data.bean.TravelOrderQuoteAdditionalBean
import cn.dalneza.kmp.data.bean.TravelOrderTripPlanRouteBean
import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so callers may omit them; kotlinx.serialization leaves such defaults
 * out of the output unless encodeDefaults is enabled.
 */
@Serializable
data class RequestTripOrderNow(
    val orderExtInfoReq: TravelOrderCreateOrderExtInfoBean,
    val quoteAdditionalVoList: List<TravelOrderQuoteAdditionalBean>? = null,
    val responseQuoteDataVoList: List<TravelOrderCarPriceBean>? = null,
    val tripPlanRouteVo: TravelOrderTripPlanRouteBean,
)
