/*
 * Serializable request model in which the key and city ids are required and every other field
 * falls back to its default.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestPoiGroup(
    val key: String,
    val cityIds: List<Int>,
    val cityId: String = "",
    val location: String = "",
    val otaType: Boolean = true,
    val poiLimit: Int = 10,
)
