/*
 * Holds a city's id and name with that city's list of service groups.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so input missing a key still decodes.
 */
@Serializable
data class ProviderMoreServiceSummaryBean(
    val cityId: Int? = null,
    val cityName: String? = null,
    val providerServiceAddItemVO: List<ProviderMoreServiceGroupBean>? = null,
)
