package com.brimeria.kmp.capp.pages.lineround

/** 线路列表 UI 状态 */
data class LineRoadUiState(
    val cityId: String = "",
    val cityName: String = "",
    val location: String? = null,
    val countryId: String = "",
    val routes: List<LineRoadListItem> = emptyList(),
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)
