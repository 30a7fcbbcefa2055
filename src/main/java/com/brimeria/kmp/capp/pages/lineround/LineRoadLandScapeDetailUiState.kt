/*
 * Screen state pairing the requested POI id and its detail with loading and failure flags.
 */
package com.brimeria.kmp.capp.pages.lineround

data class LineRoadLandScapeDetailUiState(
    val poiId: String = "",
    val hasPreviewSeed: Boolean = false,
    val detail: LineRoadLandScapeDetailUiData = emptyLandScapeDetailUiData(),
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false
)
