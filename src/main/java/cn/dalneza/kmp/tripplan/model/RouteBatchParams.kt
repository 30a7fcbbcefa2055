/*
 * Serializable batch of location pairs, with abandonLine defaulting to null and abandonStep to the
 * string "0".
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteBatchParams(
    val abandonLine: Int? = null,
    val abandonStep: String = "0",
    val list: List<LocationPair> = emptyList()
)
