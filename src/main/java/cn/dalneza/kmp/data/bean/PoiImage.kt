/*
 * Holds one image entry decoded by kotlinx.serialization; every field is nullable and defaults to
 * null when absent from the input.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleBooleanSerializer
import kotlinx.serialization.Serializable

/**
 * Only isBlessed is decoded through FlexibleBooleanSerializer instead of the default Boolean
 * serializer.
 */
@Serializable
data class PoiImage(
    val images: PoiImageStyle? = null,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val isBlessed: Boolean? = null,
    val album: String? = null,
    val caption: String? = null,
    val photoId: String? = null,
    val publishedDate: String? = null
)
