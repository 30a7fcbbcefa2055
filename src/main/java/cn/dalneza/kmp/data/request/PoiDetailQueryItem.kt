/*
 * Serializable query item that groups a list of ids under one type string.
 */
package cn.dalneza.kmp.data.request

import kotlinx.serialization.Serializable

@Serializable
data class PoiDetailQueryItem(
    val type: String,
    val ids: List<String>,
)
