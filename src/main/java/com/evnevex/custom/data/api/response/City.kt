/*
 * Read-only, Java-serializable record of one city that bundles its detail, traffic data, points of
 * interest and price ranges as nested values.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class City(
        val cityDetail: CityDetail,
        val cityId: String,
        val cityIndex: Int,
        val cityItemId: String,
        val cityName: String,
        val cityTraffic: CityTraffic,
        val location: String,
        val poiList: List<Poi>,
        val poiSize: Int,
        val priceServiceRange: List<PriceServiceRangeXX>
) : Serializable
