/*
 * Carries a custom plan request: a demand, the service cities and countries, and the user id.
 */
package com.evnevex.custom.data.api.request

import java.io.Serializable

/**
 * Nothing here keeps each id list the same length as its name list.
 */
data class CustomizePlanRequest(
    val demand: Demand,
    val serviceCityIds: List<String>,
    val serviceCityNames: List<String>,
    val serviceCountryIds: List<String>,
    val serviceCountryNames: List<String>,
    val userId: String
) : Serializable
