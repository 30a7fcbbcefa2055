/*
 * Serializable origin and destination pair; abandonLine and abandonStep both default to 1.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class LocationPair(
    val origin: String,
    val destination: String,
    val abandonLine: Int = 1,
    val abandonStep: Int = 1,
)
