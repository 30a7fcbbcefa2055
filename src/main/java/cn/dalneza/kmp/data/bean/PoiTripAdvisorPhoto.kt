/*
 * Serializable photo entry wrapping optional images, which default to null when the field is
 * missing.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiTripAdvisorPhoto(
    val images: PoiPhotoImages? = null
)
