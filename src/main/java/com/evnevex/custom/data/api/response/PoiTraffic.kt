/*
 * Immutable, serializable data class holding two POI item IDs, a traffic ID, a traffic type string
 * and a TrafficDetailX value.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class PoiTraffic(
    val curPoiItemId: String,
    val nextPoiItemId: String,
    val poiTrafficId: String,
    val trafficDetail: TrafficDetailX,
    val trafficType: String
): Serializable
