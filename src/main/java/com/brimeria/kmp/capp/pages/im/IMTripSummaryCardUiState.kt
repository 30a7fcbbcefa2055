package com.brimeria.kmp.capp.pages.im

// 订单行程单卡片 UI 状态。
data class IMTripSummaryCardUiState(
    val visible: Boolean = false,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val title: String = "",
    val statusText: String = "",
    val dateRangeText: String = "",
    val orderTravelNo: String = "",
)
