package com.brimeria.kmp.capp.pages.lineround

/**
 * LineRoadMapper builds this from the slimmed list row via toRouteCardData.
 */
data class LineRoadRouteCardData(
    val dayCount: Int,
    val cityCount: Int,
    val landscapeCount: Int,
    val startPoint: String,
    val endPoint: String,
    val tags: List<String>,
    val imageUrls: List<String>,
    val displayImageUrls: List<String>,
    val isCollected: Boolean,
)
