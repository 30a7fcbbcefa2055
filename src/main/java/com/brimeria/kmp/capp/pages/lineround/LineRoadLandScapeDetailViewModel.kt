/*
 * Holds the detail-screen state for one POI. An optional preview bean seeds the state so content
 * shows at once. Init then fetches the full detail from the repository and fills its gaps from
 * what is already shown. All writes go through updateState, which replaces the whole state object
 * that uiState exposes.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository

class LineRoadLandScapeDetailViewModel(
    private val repository: TravelRepository,
    internal val detailPoiId: String,
    previewPoi: TripPoiBean?
) : HViewModel() {

    /**
     * Decides whether a spinner is needed: with a preview seed, loading runs silently behind the
     * seeded content.
     */
    private val hasPreviewSeed = previewPoi != null
    /**
     * A non-blank id with no preview starts with isLoading true and empty detail. A blank id
     * starts with isLoading false and never loads.
     */
    private val _uiState = mutableStateOf(
        LineRoadLandScapeDetailUiState(
            poiId = detailPoiId,
            hasPreviewSeed = hasPreviewSeed,
            detail = previewPoi?.let(LineRoadLandScapeDetailMapper::fromPreview) ?: emptyLandScapeDetailUiData(),
            isLoading = detailPoiId.isNotBlank() && !hasPreviewSeed,
            loadFailed = false
        )
    )
    val uiState: State<LineRoadLandScapeDetailUiState> = _uiState

    init {
        if (detailPoiId.isNotBlank()) {
            loadDetail(detailPoiId)
        }
    }

    private fun loadDetail(poiId: String) {
        updateState { copy(isLoading = !hasPreviewSeed) }
        net(showLoading = false) {
            // Captured before the request so the preview, or earlier data, can fill fields the
            // response leaves empty.
            val current = _uiState.value.detail
            try {
                val response = repository.getPoiDetailsInfo(poiId = poiId, poiType = "3")
                if (response != null) {
                    val merged = LineRoadLandScapeDetailMapper.mergePreviewFallbacks(
                        detail = LineRoadLandScapeDetailMapper.fromItem(response),
                        preview = current
                    )
                    updateState { copy(detail = merged, loadFailed = false) }
                } else {
                    // A null response flags failure but keeps whatever detail is already shown.
                    updateState { copy(loadFailed = true) }
                }
            } catch (e: Throwable) {
                updateState { copy(loadFailed = true) }
                // Rethrown after flagging failure, so the exception still leaves the net block.
                throw e
            } finally {
                // Clears loading in every case: success, null response and exception.
                updateState { copy(isLoading = false) }
            }
        }
    }

    private fun updateState(transform: LineRoadLandScapeDetailUiState.() -> LineRoadLandScapeDetailUiState) {
        _uiState.value = _uiState.value.transform()
    }
}
