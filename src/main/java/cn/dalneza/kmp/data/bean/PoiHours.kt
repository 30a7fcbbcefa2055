/*
 * Serializable holder of optional weekdayText strings, null when the field is absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiHours(
    val weekdayText: List<String>? = null,
)
