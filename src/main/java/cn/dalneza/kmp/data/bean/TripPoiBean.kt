/*
 * Holds one point of interest in a trip as a serializable data class, with its address, country,
 * city, images, location, names, type, ordering index and distance to the next stop.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes to null instead of
 * failing; the four id fields and poiDetail are decoded by the named custom serializers rather
 * than the default ones.
 */
@Serializable
data class TripPoiBean(
    val address: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val countryId: String? = null,
    val countryName: String? = null,
    val distanceToNext: TripPoiNextDistanceBean? = null,
    val images: String? = null,
    val location: String? = null,
    val nameEn: String? = null,
    @Serializable(with = LenientPoiDetailSerializer::class)
    val poiDetail: PoiDetail? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val poiId: String? = null,
    val poiIndex: Int? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val poiItemId: String? = null,
    val poiName: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val poiRefCityId: String? = null,
    val poiRefCityName: String? = null,
    val poiType: Int? = null,
)
