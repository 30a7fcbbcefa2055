/*
 * Serializable city and country record whose ids fall back to -1 when absent from the input.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class CityInfo(
    val cityId: Long = -1L,
    val cityName: String = "",
    val countryId: Long = -1L,
    val countryName: String = "",
    val location: String = "",
)
