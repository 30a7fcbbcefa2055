/*
 * Serializable hotel image entry whose URL and hero flag stay null when absent.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class HotelImageItem(
    val url: String? = null,
    val hero: Boolean? = null
)
