/*
 * Serializable pair of travel number and name; missing fields decode as empty strings.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderTravelSummary(
    val travelNo: String = "",
    val travelName: String = "",
)
