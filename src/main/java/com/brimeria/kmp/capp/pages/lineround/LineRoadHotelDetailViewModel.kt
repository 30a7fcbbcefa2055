/*
 * Seeds the hotel detail UI state from an optional list preview, then fetches the full detail once
 * at construction and merges it over the preview. State lives in a Compose mutable state that is
 * exposed read-only as uiState, and every change goes through updateState.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.repository.TravelRepository

/**
 * 酒店详情页 ViewModel。
 *
 * 列表点击时可先用卡片字段渲染，再用详情接口补全。
 */
class LineRoadHotelDetailViewModel(
    private val repository: TravelRepository,
    internal val detailPoiId: String,
    previewPoi: TripPoiBean?
) : HViewModel() {
    /** 记录导航来源是否提供过卡片预览数据，用于控制加载提示。 */
    private val hasPreviewSeed = previewPoi != null
    /**
     * Loading starts true only when there is an id to fetch and no preview to show; a blank id
     * stays false because no load is started.
     */
    private val _uiState = mutableStateOf(
        LineRoadHotelDetailUiState(
            poiId = detailPoiId,
            hasPreviewSeed = hasPreviewSeed,
            detail = previewPoi?.let(LineRoadHotelDetailMapper::fromPreview) ?: emptyHotelDetailUiData(),
            isLoading = detailPoiId.isNotBlank() && !hasPreviewSeed
        )
    )

    val uiState: State<LineRoadHotelDetailUiState> = _uiState

    init {
        if (detailPoiId.isNotBlank()) {
            loadDetail(detailPoiId)
        }
    }

    // 详情加载时合并列表预览字段作为兜底，接口失败或字段缺失时仍可展示已知信息。
    private fun loadDetail(poiId: String) {
        // Clears earlier failure flags; with a preview seed, the loading flag stays false so the
        // card content shows without a spinner.
        updateState { it.copy(isLoading = !hasPreviewSeed, loadFailed = false, errorMessage = null) }
        net(false) {
            // Read before the request so that both the merge and the failure checks use the
            // preview-derived detail.
            val previewFallback = _uiState.value.detail
            try {
                /** 基于仓库接口的数据，进行uiState数据填充，重要信息最后兜底 */
                repository.getHotelDetailsInfo(poiId)?.let { detail ->
                    updateState {
                        it.copy(
                            detail = LineRoadHotelDetailMapper.mergePreviewFallbacks(
                                LineRoadHotelDetailMapper.fromDetail(detail),
                                previewFallback
                            ),
                            isLoading = false,
                            loadFailed = false
                        )
                    }
                } ?: updateState {
                    // A null response counts as a failure only when no name is known; a preview
                    // that has a name keeps showing.
                    it.copy(
                        isLoading = false,
                        loadFailed = previewFallback.poiName.isBlank()
                    )
                }
            } catch (e: Exception) {
                updateState {
                    it.copy(
                        isLoading = false,
                        loadFailed = previewFallback.poiName.isBlank(),
                        errorMessage = e.message
                    )
                }
                // The state is updated first, then the exception is rethrown to net.
                throw e
            }
        }
    }

    private fun updateState(transform: (LineRoadHotelDetailUiState) -> LineRoadHotelDetailUiState) {
        _uiState.value = transform(_uiState.value)
    }
}
