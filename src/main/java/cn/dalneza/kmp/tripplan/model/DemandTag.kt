/*
 * Holds one demand tag's service and tag codes and names, a label, and its untouched JSON element.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so decoding accepts JSON that omits any of these keys.
 */
@Serializable
data class DemandTag(
    val id: String? = null,
    val serviceCode: String? = null,
    val serviceName: String? = null,
    val tagCode: String? = null,
    val tagName: String? = null,
    val label: String? = null,
    val raw: JsonElement? = null,
)
