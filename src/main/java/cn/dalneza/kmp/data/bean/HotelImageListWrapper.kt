/*
 * Serializable holder that maps string keys to lists of HotelImageItem; the map is null when the
 * field is missing from input.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

@Serializable
data class HotelImageListWrapper(val images: Map<String, List<HotelImageItem>>? = null)
