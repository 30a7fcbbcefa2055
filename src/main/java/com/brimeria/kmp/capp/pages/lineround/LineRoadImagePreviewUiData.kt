/*
 * Holds what an image preview shows and builds it from a landscape detail, a dine detail, a hotel
 * detail or a classic trip. Each builder drops blank image URLs and passes initialIndex through
 * unchanged. Only the trip builder marks the preview as Route; the other three mark it as Poi.
 */
package com.brimeria.kmp.capp.pages.lineround

import cn.dalneza.kmp.data.bean.ClassicTripBean

/** Data shown by the line road image preview. */
data class LineRoadImagePreviewUiData(
    val poiName: String,
    val nameEn: String,
    val rating: String,
    val ratingImageUrl: String?,
    val numReviews: String,
    val imageUrls: List<String>,
    val initialIndex: Int = 0,
    val previewType: LineRoadImagePreviewType = LineRoadImagePreviewType.Poi,
)

/**
 * Copies the landscape fields unchanged; only blank URLs are dropped, so a list like ["a", " "]
 * becomes ["a"].
 */
fun LineRoadLandScapeDetailUiData.toImagePreviewUiData(
    initialIndex: Int = 0,
): LineRoadImagePreviewUiData {
    return LineRoadImagePreviewUiData(
        poiName = poiName,
        nameEn = nameEn,
        rating = rating,
        ratingImageUrl = ratingImageUrl,
        numReviews = numReviews,
        imageUrls = imageUrls.filter { it.isNotBlank() },
        initialIndex = initialIndex,
        previewType = LineRoadImagePreviewType.Poi,
    )
}

/** 路线预览：评分与评论数为空时显示 "--"。 */
fun ClassicTripBean.toImagePreviewUiData(initialIndex: Int = 0): LineRoadImagePreviewUiData {
    // A missing travel name gives an empty title, and a null or blank average or commentNum
    // becomes "--". The trip has no English name or rating image.
    return LineRoadImagePreviewUiData(
        poiName = travelName.orEmpty(),
        nameEn = "",
        rating = average?.takeIf { it.isNotBlank() } ?: "--",
        ratingImageUrl = null,
        numReviews = commentNum?.takeIf { it.isNotBlank() } ?: "--",
        imageUrls = images.orEmpty().filter { it.isNotBlank() },
        initialIndex = initialIndex,
        previewType = LineRoadImagePreviewType.Route,
    )
}

/**
 * Same mapping as the landscape builder, applied to dine details.
 */
fun LineRoadDineDetailUiData.toImagePreviewUiData(
    initialIndex: Int = 0,
): LineRoadImagePreviewUiData {
    return LineRoadImagePreviewUiData(
        poiName = poiName,
        nameEn = nameEn,
        rating = rating,
        ratingImageUrl = ratingImageUrl,
        numReviews = numReviews,
        imageUrls = imageUrls.filter { it.isNotBlank() },
        initialIndex = initialIndex,
        previewType = LineRoadImagePreviewType.Poi,
    )
}

/** 酒店评论数显示为 "(n+)"，为空时显示空串。 */
fun LineRoadHotelDetailUiData.toImagePreviewUiData(
    initialIndex: Int = 0,
): LineRoadImagePreviewUiData {
    // Wraps a non-blank count, so "12" becomes "(12+)"; null or blank becomes an empty string.
    val reviewCount =
        numReviews
            ?.takeIf { it.isNotBlank() }
            ?.let { "($it+)" }
            .orEmpty()
    return LineRoadImagePreviewUiData(
        poiName = poiName,
        nameEn = nameEn,
        rating = rating,
        ratingImageUrl = ratingImageUrl,
        numReviews = reviewCount,
        imageUrls = imageUrls.filter { it.isNotBlank() },
        initialIndex = initialIndex,
        previewType = LineRoadImagePreviewType.Poi,
    )
}
