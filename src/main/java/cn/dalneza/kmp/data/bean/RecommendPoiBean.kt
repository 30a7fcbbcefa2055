/*
 * Carries one recommended point of interest, whose serialized keys match its property names.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing.
 */
@Serializable
data class RecommendPoiBean(
    val bannerType: Int,
    val caption: String,
    val headPics: String,
    val nameCn: String,
    val poiCollectCount: Int,
    val poiCollectFlag: Int,
    val poiId: String,
    val type: Int
)
