/*
 * Detail page state that by default starts from the empty placeholder, with no loading or failure
 * flagged.
 */
package com.brimeria.kmp.capp.pages.lineround

data class LineRoadDineDetailUiState(
    val poiId: String = "",
    val hasPreviewSeed: Boolean = false,
    val detail: LineRoadDineDetailUiData = emptyDineDetailUiData(),
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
)
