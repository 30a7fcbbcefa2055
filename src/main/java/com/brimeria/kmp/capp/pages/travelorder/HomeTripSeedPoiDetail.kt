/*
 * Serializable rating held as a string, defaulting to empty when absent.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.serialization.Serializable

@Serializable
data class HomeTripSeedPoiDetail(
    val rating: String = "",
)
