/*
 * Bundles cached top-banner items with their first-image cache key and caching time.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

internal data class HomeTopBannerCacheEntry(
    val items: List<HbcConfigBannerItemBean>,
    val firstImageCacheKey: String,
    val cachedAtMillis: Long,
)
