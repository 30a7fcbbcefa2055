/*
 * Serializable traffic record with integer distance, duration and sub-type values, a nested
 * TrafficDetail, and a string traffic type.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

data class CityTraffic(
        val distance: Int,
        val duration: Int,
        val subType: Int,
        val subTypeHour: Int,
        val subTypeKm: Int,
        val trafficDetail: TrafficDetail,
        val trafficType: String
) : Serializable
