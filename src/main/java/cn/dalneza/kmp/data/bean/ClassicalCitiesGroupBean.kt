/*
 * Serializable group pairing a name with its city list; both fields have defaults when absent from
 * input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class ClassicalCitiesGroupBean(
    val groupName: String? = "",
    val hbcCitiesItemVOS: List<ClassicalCitiesBean>? = null
)
