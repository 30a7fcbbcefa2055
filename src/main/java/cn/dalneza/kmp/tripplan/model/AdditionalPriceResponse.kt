/*
 * Describes a serializable price reply; every field has a default, so missing JSON keys decode as
 * null or an empty list.
 */
package cn.dalneza.kmp.tripplan.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AdditionalPriceResponse(
    val cityId: Long? = null,
    val providerServiceAddItemVO: List<ProviderMoreServiceVo> = emptyList(),
    val raw: JsonElement? = null
)
