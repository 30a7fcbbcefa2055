/*
 * Serializable holder for an optional large photo entry that decodes to null when the field is
 * missing.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class PoiPhotoImages(
    val large: PoiPhotoUrl? = null,
)
