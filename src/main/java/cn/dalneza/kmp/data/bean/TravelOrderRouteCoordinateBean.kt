/*
 * Serializable route point whose lat and lng are read and written through FlexibleStringSerializer
 * as strings, each defaulting to null when absent.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TravelOrderRouteCoordinateBean(
    @Serializable(with = FlexibleStringSerializer::class)
    val lat: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val lng: String? = null,
)
