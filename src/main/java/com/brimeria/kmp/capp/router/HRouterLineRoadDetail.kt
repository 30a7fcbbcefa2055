package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * 线路详情页路由参数。
 */
@Serializable
data class HRouterLineRoadDetail(
    val lineId: String? = null,
    val poiBean: String? = null,
    val travelNo: String? = null,
    val cityId: String? = null,
    val cityName: String? = null
)
