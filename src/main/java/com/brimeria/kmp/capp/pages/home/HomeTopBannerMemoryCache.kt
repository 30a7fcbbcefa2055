/*
 * Keeps at most one top-banner entry in process memory: write replaces it, and read returns the
 * latest entry, or null before any write.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

internal object HomeTopBannerMemoryCache {
    private var entry: HomeTopBannerCacheEntry? = null

    fun read(): HomeTopBannerCacheEntry? = entry

    fun write(
        items: List<HbcConfigBannerItemBean>,
        firstImageCacheKey: String,
        nowMillis: Long,
    ) {
        // An empty list never clears or replaces the previous entry.
        if (items.isEmpty()) return
        entry = HomeTopBannerCacheEntry(
            items = items,
            firstImageCacheKey = firstImageCacheKey,
            cachedAtMillis = nowMillis,
        )
    }
}
