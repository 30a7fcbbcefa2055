/*
 * Serializable request body that wraps a list of POI detail query items.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class RequestGetPoiDetailsInfo(
    // POI 查询项列表
    val list: List<PoiDetailQueryItem>,
)
