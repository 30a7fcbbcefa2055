/*
 * Banner record decoded by kotlinx.serialization, mapping snake_case keys onto properties.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding; an absent target_url stays null.
 */
@Serializable
data class HomeBannerItem(
    val id: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("target_url") val targetUrl: String? = null,
    @SerialName("sort_order") val sortOrder: Int = 0
)
