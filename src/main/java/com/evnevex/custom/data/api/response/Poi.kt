/*
 * Holds one point of interest: its address, location, city, traffic and detail data, as immutable
 * values.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Equality and hashing use all eleven properties.
 */
data class Poi(
    val address: String,
    val location: String,
    val poiDetail: PoiDetail,
    val poiId: String,
    val poiIndex: Int,
    val poiItemId: String,
    val poiName: String,
    val poiRefCityId: String,
    val poiRefCityName: String,
    val poiTraffic: PoiTraffic,
    val poiType: Int
) : Serializable
