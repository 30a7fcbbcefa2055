/*
 * Describes a serializable titled list of AirportInfo entries; missing keys decode as empty.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable

@Serializable
data class AirportGroup(
    val title: String = "",
    val list: List<AirportInfo> = emptyList()
)
