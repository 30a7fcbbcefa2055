/*
 * Builds an HRouterPoiMap route from a PoiDetailMapUiModel, passing its coordinates and using its
 * display name as the title, and navigates to it.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.navigation.NavHostController
import com.brimeria.kmp.capp.router.HRouterPoiMap

internal fun NavHostController.navigatePoiMap(mapModel: PoiDetailMapUiModel) {
    navigate(
        HRouterPoiMap(
            latitude = mapModel.latitude,
            longitude = mapModel.longitude,
            title = mapModel.displayName,
        )
    )
}
