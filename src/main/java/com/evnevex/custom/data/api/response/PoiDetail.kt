/*
 * Holds a point's city, coordinates, price service ranges and service type.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Coordinates are kept as strings, so callers must parse them before doing arithmetic.
 */
data class PoiDetail(
    val cityId: String,
    val cityName: String,
    val lat: String,//纬度
    val lng: String,//经度
    val location: String,//高德对应坐标
    val priceServiceRange: List<PriceServiceRangeX>,
    val type: Int//1:接机 2:送机 3:包车
) : Serializable
