package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

/**
 * 按铁路线跳转时携带的路由入参。
 *
 * [originX] / [originY] 为 -1 时表示未提供原点坐标。
 */
@Serializable
data class HRouterLineRoad(
    val name: String? = null,
    val cityId: String = "",
    val cityName: String = "",
    val location: String? = null,
    val countryId: String = "",
    val originX: Float = -1f,
    val originY: Float = -1f,
) {
    /**
     * 铁路线路由不使用首页圆形展开动画。
     */
    val usesHomeCircularReveal: Boolean
        get() = false
}
