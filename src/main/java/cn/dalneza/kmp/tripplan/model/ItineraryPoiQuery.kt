/*
 * Serializable query pairing a date string with a list of ids that defaults to empty.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class ItineraryPoiQuery(
    val localDate: String,
    val poiListIds: List<String> = emptyList(),
)
