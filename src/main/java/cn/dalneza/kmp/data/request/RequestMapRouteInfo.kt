/*
 * Carries a route-planning request: origin and destination are required strings, and strategy,
 * city, country and via-point settings are optional.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

/**
 * With a default Json configuration, optional fields left at their null defaults are left out of
 * the encoded output.
 */
@Serializable
data class RequestMapRouteInfo(
    val optimize: Int? = null, // 规划策略
    val abandonLine: Int? = null,
    val abandonStep: Int? = null,
    val cityId: Int? = null, // 发起规划的城市ID
    val countryId: String? = null,
    val origin: String, // 必填
    val destination: String, // 必填
    val viaPoints: List<String>? = null, // 途径地点
    val viaWayPoints: List<String>? = null, // 途径地点
)
