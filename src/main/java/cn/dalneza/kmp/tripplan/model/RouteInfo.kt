/*
 * Describes a serializable route request; every field has a default, so decoding accepts input
 * that omits any key.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteInfo(
    val optimize: Int = 1,
    val abandonLine: Int = 1,
    val origin: String = "",
    val destination: String = "",
    val viaPoints: List<String> = emptyList()
)
