/*
 * Serializable city description holding name, image URL, lat and lng as strings, location, price
 * ranges and an integer type.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class CityDetail(
        val cityId: String,
        val cityName: String,
        val imgUrl: String,
        val lat: String,
        val lng: String,
        val location: String,
        val priceServiceRange: List<PriceServiceRangeXX>,
        val type: Int
) : Serializable
