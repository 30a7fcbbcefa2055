/*
 * Holds the Compose state for one dining point-of-interest detail screen, seeded from an optional
 * preview bean and then refreshed from the repository. The constructor builds the first state from
 * the preview, or from an empty detail, and init starts a load only when the id is not blank.
 * loadDetail runs the repository call inside the base class's net block and merges the fetched
 * item over the detail already on screen. A null result or a thrown error marks the load as
 * failed. Every write goes through updateState, which swaps in a whole new state object.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository

class LineRoadDineDetailViewModel(
    private val repository: TravelRepository,
    internal val detailPoiId: String,
    previewPoi: TripPoiBean?,
) : HViewModel() {
    private val hasPreviewSeed = previewPoi != null
    private val _uiState: MutableState<LineRoadDineDetailUiState> = mutableStateOf(
        LineRoadDineDetailUiState(
            poiId = detailPoiId,
            hasPreviewSeed = hasPreviewSeed,
            detail = previewPoi?.let(LineRoadDineDetailMapper::fromPreview) ?: emptyDineDetailUiData(),
            isLoading = detailPoiId.isNotBlank() && !hasPreviewSeed,
        )
    )
    val uiState: State<LineRoadDineDetailUiState> = _uiState

    init {
        if (detailPoiId.isNotBlank()) {
            loadDetail(detailPoiId)
        }
    }

    private fun loadDetail(poiId: String) {
        updateState { copy(isLoading = !hasPreviewSeed, loadFailed = false) }
        net(false) {
            // Preview data fills the gaps of the loaded detail.
            val previewFallback = _uiState.value.detail
            try {
                val item = repository.getDineDetailsInfo(poiId)
                if (item != null) {
                    updateState {
                        copy(
                            detail = LineRoadDineDetailMapper.mergePreviewFallbacks(
                                detail = LineRoadDineDetailMapper.fromItem(item),
                                preview = previewFallback,
                            ),
                            loadFailed = false,
                        )
                    }
                } else {
                    updateState {
                        copy(
                            loadFailed = true,
                        )
                    }
                }
            } catch (e: Throwable) {
                updateState { copy(loadFailed = true) }
                // The error is passed on to the surrounding net block after the failure flag is
                // set; the finally block still clears isLoading in that case.
                throw e
            } finally {
                updateState { copy(isLoading = false) }
            }
        }
    }

    private fun updateState(transform: LineRoadDineDetailUiState.() -> LineRoadDineDetailUiState) {
        // Each transform works on a copy of the current state, so fields it does not name, such as
        // poiId, carry over unchanged.
        _uiState.value = _uiState.value.transform()
    }
}
