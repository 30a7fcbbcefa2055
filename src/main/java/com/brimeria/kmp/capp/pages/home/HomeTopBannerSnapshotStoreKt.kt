/*
 * Defines the storage key for banner snapshots and builds the cache keys for first images.
 */
@file:JvmName("HomeTopBannerSnapshotStoreKt")

package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean

private const val HOME_TOP_BANNER_FIRST_IMAGE_CACHE_KEY_PREFIX = "home_top_banner_first_v1"

const val HOME_TOP_BANNER_SNAPSHOT_STORAGE_KEY = "home_top_banner_snapshot_v1"

internal fun createHomeTopBannerFirstImageCacheKey(
    banner: HbcConfigBannerItemBean,
    nowMillis: Long,
): String {
    // A null or blank id falls back to "url". For example, id "7" at 1000 ms gives
    // "home_top_banner_first_v1:7:1000".
    val bannerKey = banner.id?.takeIf { it.isNotBlank() } ?: "url"
    return "$HOME_TOP_BANNER_FIRST_IMAGE_CACHE_KEY_PREFIX:$bannerKey:$nowMillis"
}
