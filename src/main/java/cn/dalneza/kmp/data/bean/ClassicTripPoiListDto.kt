/*
 * Decoded form of one POI within a trip day; unlike the trip's images list, images here is a
 * single string.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClassicTripPoiListDto(
    val poiRefCityName: String? = null,

    @Serializable(with = FlexibleIntSerializer::class)
    val poiType: Int? = null,
    val images: String? = null,
    val poiName: String? = null
)
