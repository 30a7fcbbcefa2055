package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.data.repository.PoiRepository
import cn.dalneza.kmp.tripplan.model.TripPlanRouteDayPoiVo
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun triggerLoadMore(
    state: TabPageState,
    scope: CoroutineScope,
    repository: PoiRepository,
    currentCityId: MutableState<Int>
) {
    // This stops overlapping requests that would append the same page twice. Once hasMore is
    // false, nothing more is requested.
    if (state.isLoading || state.isLoadMoreLoading || !state.hasMore) return
    state.isLoadMoreLoading  = true
    state.isLoadMoreFailed   = false
    scope.launch {
        try {
            // Map the tab's display category to the list category used by the POI API
            val listCate = when (state.category) {
                "交通" -> "airport"
                "景点" -> "attractions"
                "购物" -> "shopping"
                "酒店" -> "hotel"
                "餐厅" -> "restaurants"
                "网红打卡点" -> "hotspot"
                else -> "attractions"
            }
            // The offset is the number of items already loaded, so with 20 items the next request
            // starts at 20.
            val locId    = state.poiList.size
            val cityId   = currentCityId.value
            val newItems = repository.getTripadvisorAheadList(
                listCate,
                cityId,
                "",
                locId,
                10
            )
            if (newItems.isEmpty()) {
                state.hasMore = false
            } else {
                state.poiList.addAll(newItems)
                // A page shorter than the requested 10 is taken as the last one, so 7 new items
                // clear hasMore. The 10 here must match the page size passed above.
                state.hasMore = newItems.size >= 10
            }
        } catch (e: Exception) {
            state.isLoadMoreFailed = true
        } finally {
            // The flag is cleared on failure too, so a later call can retry.
            state.isLoadMoreLoading = false
        }
    }
}

@Composable
internal fun FlowRowScope.ChPoiFlowRowRenderer(
    selectedPoiMap: List<TripPlanRouteDayPoiVo>,
    cp: SnapshotStateList<HbcPoiItem>,
    scope: CoroutineScope,
    viewModel: TravelOrderViewModel
) {
    selectedPoiMap.forEach { poi ->
        val onClick = remember(poi, scope, viewModel) {
            { removeRoutePoi(poi, scope, viewModel) }
        }
        SelectedPoiChip(poi.poiName, onClick)
    }
    cp.forEach { poi ->
        val onClick: () -> Unit = remember(poi) { { cp.remove(poi) } }
        SelectedPoiChip(poi.poiName ?: "", onClick)
    }
}

private fun removeRoutePoi(
    poi: TripPlanRouteDayPoiVo,
    scope: CoroutineScope,
    viewModel: TravelOrderViewModel
) {
    // A POI with a blank item id only shows its chip; clicking it deletes nothing.
    if (poi.poiItemId.isBlank()) return

    scope.launch {
        deletePoi(viewModel, poi)
    }
}

@Composable
private fun PoiSearchListSkeleton(showCheck: Boolean, modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.padding(horizontal = 20.dp),
        contentPadding = PaddingValues(top = 20.dp, bottom = 20.dp)
    ) {
        // Six placeholder rows are shown, and only the last one (index 5) passes false.
        items(6) { index ->
            PoiSearchItemSkeleton(showCheck, index != 5)
        }
    }
}
