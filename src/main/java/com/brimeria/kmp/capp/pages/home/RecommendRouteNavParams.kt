/*
 * Serializable arguments naming a city, with a nullable location and a countryId that defaults
 * when omitted.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.Serializable

@Serializable
data class RecommendRouteNavParams(
    val cityId: String,
    val cityName: String,
    val location: String?,
    val countryId: String = "",
)
