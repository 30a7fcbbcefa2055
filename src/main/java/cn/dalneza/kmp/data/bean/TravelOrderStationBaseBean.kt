/*
 * Holds one pass-through stop of a travel order as a kotlinx-serializable record; every field is
 * nullable and defaults to null, so a missing key decodes as null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Latitude and longitude are kept as strings, so callers must parse them before any numeric use.
 */
@Serializable
data class TravelOrderStationBaseBean(
    val passPoiId: String? = null,
    val passCityId: Long? = null,
    val passPoiName: String? = null,
    val passCityName: String? = null,
    val passPoiType: Int? = null,
    val passCityType: Int? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val passAddress: String? = null,
)
