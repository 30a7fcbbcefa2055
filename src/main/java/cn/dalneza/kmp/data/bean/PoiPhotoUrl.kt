/*
 * Serializable wrapper around one optional url string that defaults to null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiPhotoUrl(
    val url: String? = null,
)
