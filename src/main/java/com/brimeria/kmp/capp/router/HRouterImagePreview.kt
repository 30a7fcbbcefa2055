/*
 * A kotlinx-serializable argument bundle for an image preview; every field has a default, and
 * images is kept as a string that defaults to "[]".
 */
package com.brimeria.kmp.capp.router

import kotlinx.serialization.Serializable

@Serializable
data class HRouterImagePreview(
    val poiName: String = "",
    val nameEn: String = "",
    val rating: String = "",
    val ratingImageUrl: String? = null,
    val numReviews: String = "0",
    val images: String = "[]",
    val initialIndex: Int = 0,
    val previewType: String = TYPE_POI,  // "poi" 或 "route"
) {
    companion object {
        const val TYPE_POI = "poi"
        const val TYPE_ROUTE = "route"
    }
}
