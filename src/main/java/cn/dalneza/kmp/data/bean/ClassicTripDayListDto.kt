/*
 * Decoded form of one trip day: its index, read through FlexibleIntSerializer, and its ordered POI
 * entries.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleIntSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ClassicTripDayListDto(
    @Serializable(with = FlexibleIntSerializer::class)
    val dayIndex: Int? = null,
    val poiList: List<ClassicTripPoiListDto>? = null
)
