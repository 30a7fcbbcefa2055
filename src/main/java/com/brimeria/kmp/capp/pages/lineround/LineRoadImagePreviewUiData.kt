package com.brimeria.kmp.capp.pages.lineround

/** Data shown by the line road image preview. */
internal data class LineRoadImagePreviewUiData(
    val poiName: String,
    val nameEn: String,
    val rating: String,
    val ratingImageUrl: String?,
    val numReviews: String,
    val imageUrls: List<String>,
    val initialIndex: Int = 0,
    val previewType: LineRoadImagePreviewType = LineRoadImagePreviewType.Poi,
)
