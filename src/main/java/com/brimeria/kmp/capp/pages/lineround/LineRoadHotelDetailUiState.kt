package com.brimeria.kmp.capp.pages.lineround

/** 酒店详情页 UI 状态，在列表预览字段基础上叠加异步详情加载状态。 */
data class LineRoadHotelDetailUiState(
    /** 用于请求详情的 POI id。 */
    val poiId: String = "",
    /** 是否存在列表预览种子数据。 */
    val hasPreviewSeed: Boolean = false,
    val detail: LineRoadHotelDetailUiData = emptyHotelDetailUiData(),
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
    val errorMessage: String? = null
)
