/*
 * Holds city details for a travel order, made serializable by kotlinx.serialization.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that omits any of these keys.
 */
@Serializable
data class TravelOrderCityInfoBean(
    val cityId: Int? = null,
    val cityName: String? = null,
    val cityNameEn: String? = null,
    val code: String? = null,
    val countryId: Int? = null,
    val countryName: String? = null,
    val continentId: Int? = null,
    val continentName: String? = null,
    val location: String? = null,
    val status: Int? = null,
    val timezone: Double? = null
)
