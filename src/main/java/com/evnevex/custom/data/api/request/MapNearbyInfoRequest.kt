package com.evnevex.custom.data.api.request

/**
 * searchText has no default, so callers must pass it, even as null. The radius defaults to 1000.
 */
data class MapNearbyInfoRequest(
    val location: String, //搜索经纬度
    val searchText: String?, //搜索关键字
    val pagetoken: String = "", //分页参数
    val radius: Int = 1000 //半径
)
