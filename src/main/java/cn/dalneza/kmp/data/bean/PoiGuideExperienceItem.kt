/*
 * Serializable pair of optional description and icon strings, each defaulting to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiGuideExperienceItem(
    val description: String? = null,
    val icon: String? = null
)
