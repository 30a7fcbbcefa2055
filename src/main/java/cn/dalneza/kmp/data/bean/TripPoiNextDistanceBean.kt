package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

/**
 * 行程坐标点的下一跳距离和时长。
 * Next-leg distance and duration for a trip coordinate.
 */
@Serializable
data class TripPoiNextDistanceBean(
    @Serializable(with = FlexibleStringSerializer::class)
    val distance: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val distanceDesc: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val duration: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val durationDesc: String? = null,
)
