/*
 * Immutable UI state for the home top banner, holding current and pending banner lists with
 * first-image cache keys, plus loading, secondary-content and error fields.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

data class HomeTopBannerUiState(
    val items: List<HbcConfigBannerItemBean> = emptyList(),
    val firstImageCacheKey: String? = null,
    val pendingItems: List<HbcConfigBannerItemBean> = emptyList(),
    val pendingFirstImageCacheKey: String? = null,
    val isLoading: Boolean = false,
    val canLoadSecondaryContent: Boolean = false,
    val errorMessage: String? = null
)
