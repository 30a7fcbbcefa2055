/*
 * Pairs image URLs with a starting index; nothing here range-checks it.
 */
package com.brimeria.kmp.capp.pages.lineround

internal data class RouteImageFullscreenPreview(
    val imageUrls: List<String>,
    val initialIndex: Int,
)
