package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

/**
 * 底部长条轮播 Banner 的 UI 状态模型。
 */
data class HomeBottomMarketingUiState(
    val items: List<HbcConfigBannerItemBean> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
