package com.brimeria.kmp.capp.pages.lineround

/** Distinguishes route line preview from POI detail preview. */
enum class LineRoadImagePreviewType {
    Route,
    /**
     * Poi is the default previewType of LineRoadImagePreviewUiData.
     */
    Poi,
}
