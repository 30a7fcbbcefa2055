/*
 * Holds one leg of a trip as a serializable value, with matching start and end fields for the
 * city, country and point of interest.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding succeeds when any key is missing and
 * that field stays null.
 */
@Serializable
data class TravelOrderPointDailyBean(
    val startCityId: Long? = null,// int64 出发地/目的地所属城市id
    val startCityName: String? = null,
    val startCountryId: Long? = null,//  int64 出发地/目的地所属国家id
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
    val endPoiId: String? = null
)
