/*
 * Serializable pair of travel line id and name, both nullable but with no default values.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class TravelDictBean(
    val travelLineId: String?,
    val travelLineName: String?
)
