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
    /**
     * A preview can be shown at once, so the loading flag is only raised when there is none. A
     * blank id never raises it, because no request is made.
     */
    private val hasPreviewSeed = previewPoi != null
    private val _uiState: MutableState<LineRoadDineDetailUiState> = mutableStateOf(
        LineRoadDineDetailUiState(
            routePoiId = detailPoiId,
            hasPreviewSeed = hasPreviewSeed,
            detail = previewPoi?.let(LineRoadDineDetailMapper::fromPreview) ?: emptyDineDetailUiData(),
            isDetailLoading = detailPoiId.isNotBlank() && !hasPreviewSeed,
        )
    )
    val uiState: State<LineRoadDineDetailUiState> = _uiState

    init {
        if (detailPoiId.isNotBlank()) {
            loadDetail(detailPoiId)
        }
    }

    private fun loadDetail(poiId: String) {
        updateState { copy(isDetailLoading = !hasPreviewSeed, detailErrorVisible = false) }
        net(false) {
            // Preview data fills the gaps of the loaded detail.
            val previewFallback = _uiState.value.detail
            try {
                val item = repository.getDineDetailsInfo(poiId)
                if (item != null) {
                    updateState {
                        copy(
                            detail = LineRoadDineDetailMapper.mergePreviewFallbacks(
                                primary = LineRoadDineDetailMapper.fromItem(item),
                                fallback = previewFallback,
                            ),
                            detailErrorVisible = false,
                        )
                    }
                } else {
                    // A null result keeps the current detail, including any preview, and only
                    // shows the error.
                    updateState {
                        copy(
                            detailErrorVisible = true,
                        )
                    }
                }
            } finally {
                // Runs even when the request throws, so the loading flag is never left on.
                updateState { copy(isDetailLoading = false) }
            }
        }
    }

    private fun updateState(transform: LineRoadDineDetailUiState.() -> LineRoadDineDetailUiState) {
        _uiState.value = _uiState.value.transform()
    }
}
