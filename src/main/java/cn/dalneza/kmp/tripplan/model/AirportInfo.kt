/*
 * Holds one airport record with its city and country, serializable by kotlinx.serialization.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing fields, leaving ids at -1 and text
 * empty.
 */
@Serializable
data class AirportInfo(
    val airportId: Long = -1,
    val airportName: String = "",
    val cityId: Long = -1,
    val cityName: String = "",
    val code: String = "",
    val countryId: Long = -1,
    val countryName: String = "",
    val location: String = "",
    val name: String = ""
)
