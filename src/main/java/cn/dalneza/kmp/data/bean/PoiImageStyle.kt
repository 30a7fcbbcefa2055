/*
 * Groups the optional size variants of a POI image, each stored as its own bean.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Null defaults let keys that are absent from the input decode without error.
 */
@Serializable
data class PoiImageStyle(
    val small: PoiImageStyleBean? = null,
    val thumbnail: PoiImageStyleBean? = null, // 缩略图
    val original: PoiImageStyleBean? = null, // 原图
    val large: PoiImageStyleBean? = null, // 大图
    val medium: PoiImageStyleBean? = null, // 中图
)
