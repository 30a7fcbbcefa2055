/*
 * Serializable page of items plus size and total, all nullable and defaulting to null.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class HPageBean<T>(
    val list: List<T>? = null,
    val size: Int? = null,
    val total: Int? = null
)
