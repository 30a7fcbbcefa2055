/*
 * Serializable city record: city id and name, its country's id and name, and location.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeDailyCarCitySnapshot(
    val id: Long,
    val name: String,
    val countryId: Long,
    val countryName: String,
    val location: String,
)
