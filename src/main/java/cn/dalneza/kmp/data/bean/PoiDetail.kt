/*
 * Holds the decoded details of one point of interest, such as its photos, ranking, rating and
 * contact links, as a kotlinx.serialization data class.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes as null. The five id, ranking and
 * rating fields are read through FlexibleStringSerializer instead of the default String
 * serializer.
 */
@Serializable
data class PoiDetail(
    val photos: List<PoiImage>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val locationId: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val hbcCountryId: String? = null,
    val website: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rankingOutOf: String? = null,
    val rankingString: String? = null,
    val writeReview: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val hbcCityId: String? = null,
    val phone: String? = null,
    val geoLocationName: String? = null,
    val webUrl: String? = null,
    val name: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val rating: String? = null,
    val ratingImageUrl: String? = null
)
