/*
 * Navigates to the image preview route and passes the full preview data through the cache, then
 * rebuilds UI data from the route's fields on the receiving side.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.navigation.NavHostController

import com.brimeria.kmp.capp.router.HRouterImagePreview

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

fun NavHostController.navigateLineRoadImagePreview(uiData: LineRoadImagePreviewUiData) {
    // The cache is filled before navigate because the route sends images as an empty JSON list, so
    // the image URLs travel only through the cache.
    LineRoadImagePreviewCache.setPreviewData(uiData)
    navigate(
        HRouterImagePreview(
            poiName = uiData.poiName,
            nameEn = uiData.nameEn,
            rating = uiData.rating,
            ratingImageUrl = uiData.ratingImageUrl,
            numReviews = uiData.numReviews,
            images = "[]",
            initialIndex = uiData.initialIndex,
            previewType = when (uiData.previewType) {
                LineRoadImagePreviewType.Route -> "route"
                LineRoadImagePreviewType.Poi -> "poi"
            }
        )
    )
}

fun HRouterImagePreview.toUiData(): LineRoadImagePreviewUiData {
    // Malformed JSON falls back to an empty list, and any previewType other than "route" maps to
    // Poi.
    val images = runCatching {
        Json.decodeFromString(ListSerializer(String.serializer()), images)
    }.getOrDefault(emptyList())
    return LineRoadImagePreviewUiData(
        poiName = poiName,
        nameEn = nameEn,
        rating = rating,
        ratingImageUrl = ratingImageUrl,
        numReviews = numReviews,
        imageUrls = images,
        initialIndex = initialIndex,
        previewType = if (previewType == "route") {
            LineRoadImagePreviewType.Route
        } else {
            LineRoadImagePreviewType.Poi
        }
    )
}
