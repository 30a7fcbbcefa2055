/*
 * Serializable holder of one optional localizedName string, null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiCuisine(
    val localizedName: String? = null,
)
