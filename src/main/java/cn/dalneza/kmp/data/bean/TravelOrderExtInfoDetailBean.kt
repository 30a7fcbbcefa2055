/*
 * Carries optional provider, quote and studio details attached to a travel order.
 */
package cn.dalneza.kmp.data.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input with missing keys still decodes.
 */
@Serializable
data class TravelOrderExtInfoDetailBean(
    val providerId: String? = null,
    val quoteId: String? = null,
    val studioCarId: Int? = null,
    val studioId: String? = null,
    val studioName: String? = null,
)
