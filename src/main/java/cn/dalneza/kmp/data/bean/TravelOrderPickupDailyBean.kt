/*
 * Holds a flight's number, time and destination code together with city, country and
 * point-of-interest details for a start place and an end place, as one serializable record.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization can decode input that omits any key,
 * and those properties stay null.
 */
@Serializable
data class TravelOrderPickupDailyBean(
    val flightNo: String? = null,
    val flightFlyTime: String? = null,
    val flightDestCode: String? = null,
    val startCityId: Long? = null,
    val startCityName: String? = null,
    val startCountryId: Long? = null,
    val startCountryName: String? = null,
    val startPoiType: Int? = null,
    val startPoiLocation: String? = null,
    val startPoiName: String? = null,
    val startPoiId: String? = null,
    val endCityId: Long? = null,
    val endCityName: String? = null,
    val endCountryId: Long? = null,
    val endCountryName: String? = null,
    val endPoiType: Int? = null,
    val endPoiLocation: String? = null,
    val endPoiName: String? = null,
    val endPoiId: String? = null,
)
