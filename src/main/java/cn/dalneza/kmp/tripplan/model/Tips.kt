/*
 * Defines a serializable tip record of text fields, a cancel flag, an optional type and raw JSON
 * dates.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so decoding succeeds when the JSON omits any field.
 */
@Serializable
data class Tips(
    val title: String = "",
    val content: String = "",
    val showCancel: Boolean = false,
    val cancelText: String = "",
    val okText: String = "",
    val type: Int? = null,
    val dateArray: List<JsonElement>? = null // 保留原始 JSON 元素
)
