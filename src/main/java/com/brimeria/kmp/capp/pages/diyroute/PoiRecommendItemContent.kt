/*
 * Renders one recommended POI row, taking its checked state from selectedPois and sending taps to
 * SelectPoiAction.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.HbcPoiItem
import com.brimeria.kmp.capp.router.HRouterDiyRoute

/**
 * 推荐项
 */
@Composable
fun LazyItemScope.PoiRecommendItemContent(
    item: HbcPoiItem,
    route: HRouterDiyRoute,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    navController: NavController
) {
    // This value is not remembered, so the check state is recomputed on every composition of the
    // row.
    val isSelected = isPoiSelected(selectedPois, item)
    // selectedPois is not a key, so the cached action keeps the list instance it was created with.
    val onAction = remember(route, navController, item) {
        SelectPoiAction(item, route, selectedPois, navController)
    }

    PoiRecommendItemView(
        item = item,
        isChecked = isSelected,
        showCheck = route.showCheck,
        onClick = onAction
    )
}
