/*
 * Serializable request body for creating an order, holding extension info, quote lists and an
 * unparsed route tree.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so decoding accepts JSON that omits any of them; the route stays an
 * untyped JsonElement.
 */
@Serializable
data class OrderCreate(
    val orderExtInfoReq: OrderCreateOrderExtInfoReq = OrderCreateOrderExtInfoReq(),
    val quoteAdditionalVoList: List<OrderCreateQuoteAdditionalVoList> = listOf(),
    val responseQuoteDataVo: OrderCreateResponseQuoteDataVo? = null,
    val responseQuoteDataVoList: List<OrderCreateResponseQuoteDataVo>? = null,
    val tripPlanRouteVo: JsonElement? = null
)
