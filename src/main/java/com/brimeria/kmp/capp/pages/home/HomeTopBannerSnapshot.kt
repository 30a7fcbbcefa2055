/*
 * A serializable record of one top banner with its image cache key and caching time, stored as
 * JSON.
 */
package com.brimeria.kmp.capp.pages.home

import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import kotlinx.serialization.Serializable

@Serializable
data class HomeTopBannerSnapshot(
    val banner: HbcConfigBannerItemBean,
    val imageCacheKey: String,
    val cachedAtMillis: Long,
)
