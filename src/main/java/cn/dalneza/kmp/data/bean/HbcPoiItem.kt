/*
 * Holds one point-of-interest record as a kotlinx.serialization data class, so a JSON object can
 * decode straight into it.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that leaves out any key still
 * decodes. For score, numReview and source, the project's own serializers replace the default
 * String or Int decoding.
 */
@Serializable
data class HbcPoiItem(
    val poiId: String? = null,
    val poiName: String? = null,
    val addressCn: String? = null,
    val addressEn: String? = null,
    val typeName: String? = null,
    val poiPics: List<String>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val score: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val numReview: String? = null,
    val nameEn: String? = null,
    val airportName: String? = null,
    val cityName: String? = null,
    val countryName: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val type: Int? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val source: Int? = null,
    val sourceName: String? = null,
    val cityId: Int? = null,
    val countryId: Int? = null,
)
