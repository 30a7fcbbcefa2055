/*
 * Same click behaviour as SelectPoiAction: it holds one POI with the route, shared selected list
 * and nav controller, then passes them to selectPoi.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import cn.dalneza.kmp.data.bean.HbcPoiItem

import com.brimeria.kmp.capp.router.HRouterDiyRoute

internal class SelectPoiListAction(
    private val poi: HbcPoiItem,
    private val route: HRouterDiyRoute,
    private val selectedPois: SnapshotStateList<HbcPoiItem>,
    private val navController: NavController,
) : () -> Unit {
    /**
     * The selected list is a snapshot list, so composables reading it see any change selectPoi
     * makes.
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
