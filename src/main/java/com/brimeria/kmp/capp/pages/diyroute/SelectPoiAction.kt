/*
 * Binds one POI, the route, the shared selected-POI snapshot list and the nav controller, so a
 * click calls selectPoi with them. The list is shared, not copied.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import cn.dalneza.kmp.data.bean.HbcPoiItem

import com.brimeria.kmp.capp.router.HRouterDiyRoute

internal class SelectPoiAction(
    private val poi: HbcPoiItem,
    private val route: HRouterDiyRoute,
    private val selectedPois: SnapshotStateList<HbcPoiItem>,
    private val navController: NavController,
) : () -> Unit {
    /**
     * The POI is fixed at construction, so each list row needs its own instance.
     */
    override fun invoke() {
        selectPoi(
            route = route,
            selectedPois = selectedPois,
            nav = navController,
            item = poi,
        )
    }
}
