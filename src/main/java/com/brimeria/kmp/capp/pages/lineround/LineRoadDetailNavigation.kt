/*
 * Routes a trip POI to the detail screen for its type, caching the bean as a preview before
 * navigating. A POI whose id is null or blank is ignored. An unmatched type still caches the
 * preview but does not navigate.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.navigation.NavHostController
import cn.dalneza.kmp.data.bean.TripPoiBean
import com.brimeria.kmp.capp.router.HRouterDineDetail
import com.brimeria.kmp.capp.router.HRouterHotelDetail
import com.brimeria.kmp.capp.router.HRouterLandScapeDetail

internal fun NavHostController.navigateTripPoiDetail(poi: TripPoiBean) {
    val poiId = poi.poiId?.takeIf(String::isNotBlank) ?: return
    PoiDetailPreviewCache.setPreview(poi)
    // 1: dining, 3: scenery, 6: hotel
    when (poi.poiType) {
        1 -> navigate(HRouterDineDetail(poiId))
        3 -> navigate(HRouterLandScapeDetail(poiId))
        6 -> navigate(HRouterHotelDetail(poiId))
        else -> Unit
    }
}
