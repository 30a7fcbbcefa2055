package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

/**
 * 首页分类 Banner 轮播区域的 UI 状态模型。
 */
data class HomeCategoryBannerUiState(
    val items: List<HbcConfigBannerItemBean> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
