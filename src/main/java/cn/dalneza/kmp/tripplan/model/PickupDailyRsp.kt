/*
 * Holds one flight-linked record: a flight number and flight time, plus city, country and point
 * details for a start and an end.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes input lacking any field; flight
 * strings become empty, others null.
 */
@Serializable
data class PickupDailyRsp(
    val flightNo: String = "",
    val flightFlyTime: String = "",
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
