/*
 * Serializable data holder pairing a start and an end place, each described at point, city and
 * country level with ids, names, types, locations and address text, plus service time and distance
 * limits and a list of station entries.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization decodes input that omits any key. Omitted
 * place fields become null, the two limits become zero, and the station list becomes empty.
 */
@Serializable
data class CarDailyRsp(
    val startPoiId: String? = null,
    val startCityId: Long? = null,
    val startPoiName: String? = null,
    val startCityName: String? = null,
    val startPoiType: Int? = null,
    val startCityType: Int? = null,
    val startPoiLocation: String? = null,
    val startCityLocation: String? = null,
    val startCountryId: Long? = null,
    val startCountryName: String? = null,
    val startAddressDetail: String? = null,
    val endPoiId: String? = null,
    val endCityId: Long? = null,
    val endPoiName: String? = null,
    val endCityName: String? = null,
    val endPoiType: Int? = null,
    val endCityType: Int? = null,
    val endPoiLocation: String? = null,
    val endCityLocation: String? = null,
    val endCountryId: Long? = null,
    val endCountryName: String? = null,
    val endAddressDetail: String? = null,
    val serviceMaxTime: Int = 0,
    val serviceMaxDistance: Double = 0.0,
    val stationsBaseRspList: List<StationBaseRsp> = emptyList()
)
