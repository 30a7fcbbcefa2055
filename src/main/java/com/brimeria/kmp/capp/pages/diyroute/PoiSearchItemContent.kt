/*
 * Renders one search result row, taking its checked state from selectedPois and sending taps to
 * SelectPoiListAction, and passes along the trimmed query and a divider flag.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.HbcPoiItem
import com.brimeria.kmp.capp.router.HRouterDiyRoute

/**
 * POI搜索结果项
 *
 * 最后一项不显示分隔线
 */
@Composable
fun LazyItemScope.PoiSearchItemContent(
    index: Int,
    item: HbcPoiItem,
    route: HRouterDiyRoute,
    searchResults: SnapshotStateList<HbcPoiItem>,
    navController: NavController,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    searchTextState: MutableState<String>
) {
    val isSelected = isPoiSelected(selectedPois, item)
    // The action is recreated only when route, navController or item change, and selectedPois is
    // captured when it is created.
    val onAction = remember(route, navController, item) {
        SelectPoiListAction(item, route, selectedPois, navController)
    }

    // searchKey is the trimmed query, so "  cafe " becomes "cafe". With 3 results lastIndex is 2,
    // so only the row at index 2 has no divider.
    PoiSearchItemView(
        item = item,
        isChecked = isSelected,
        searchKey = searchTextState.value.trim(),
        showCheck = route.showCheck,
        showDivider = index != searchResults.lastIndex,
        onClick = onAction
    )
}
