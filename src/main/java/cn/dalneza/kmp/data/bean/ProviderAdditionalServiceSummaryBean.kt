/*
 * Serializable holder that pairs a city's id and name with a list of additional service items.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any of these keys still decodes.
 */
@Serializable
data class ProviderAdditionalServiceSummaryBean(
    val cityId: Int? = null,
    val cityName: String? = null,
    val providerServiceAddItemVO: List<ProviderServiceAddItemBean>? = null,
)
