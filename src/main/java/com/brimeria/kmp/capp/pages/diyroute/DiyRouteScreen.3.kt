package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.HbcPoiItem
import cn.dalneza.kmp.data.repository.PoiRepository
import com.brimeria.kmp.capp.router.HRouterDiyRoute
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

private fun readPageIndex(state: MutableState<Int>): Int = state.value
private fun writePageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun stateText4(state: MutableState<String>): String = state.value
private fun stateText7(state: MutableState<String>): String = state.value
private fun stateText10(state: MutableState<String>): String = state.value
private fun stateText13(state: MutableState<String>): String = state.value
private fun stateFlag19(state: MutableState<Boolean>): Boolean = state.value
private fun setStateFlag20(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun stateFlag22(state: MutableState<Boolean>): Boolean = state.value
private fun setStateFlag23(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Selection is compared by selectionKey, so two distinct objects with the same key both show as
 * selected.
 */
private fun isPoiSelected(selectedPois: SnapshotStateList<HbcPoiItem>, item: HbcPoiItem): Boolean {
    val key = selectionKey(item)
    return selectedPois.any { selectionKey(it) == key }
}

// In multi-select mode toggles the poi; otherwise hands it back to the previous screen as JSON.
private fun selectPoi(
    route: HRouterDiyRoute,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    nav: NavController,
    item: HbcPoiItem,
) {
    // Matching is by selectionKey, not by equality, so a tap removes the first entry with the same
    // key. Only otherwise is the item added, so one key appears at most once via this path.
    if (route.showCheck) {
        val key = selectionKey(item)
        val index = selectedPois.indexOfFirst { selectionKey(it) == key }
        if (index >= 0) {
            selectedPois.removeAt(index)
        } else {
            selectedPois.add(item)
        }
        return
    }
    // Even a single pick is sent as a one-element list, so the receiver reads the same JSON list
    // shape as in multi-select.
    val listSerializer = ListSerializer(HbcPoiItem.serializer())
    val json = Json.encodeToString(listSerializer, listOf(item))
    // The result goes to the previous back stack entry under "addedPoisJson". With no previous
    // entry nothing is stored, but the pop still happens.
    nav.previousBackStackEntry?.savedStateHandle?.set("addedPoisJson", json)
    nav.popBackStack()
}


// Content of one category page in the poi pager.
@Composable
private fun PagerScope.DiyRoutePage(
    tabs: List<TabPageState>,
    lazyStates: List<LazyListState>,
    repository: PoiRepository,
    route: HRouterDiyRoute,
    nav: NavController,
    selectedCategoryIndex: MutableState<Int>,
    selectedPois: SnapshotStateList<HbcPoiItem>,
    page: Int,
) {
    val tabState = tabs[page]
    val lazyState = lazyStates[page]
    val scope = rememberCoroutineScope()
    // Reading the state value during composition makes this page recompose when the selected
    // category changes. The value is also a key for the effect below.
    val categoryIndex = readPageIndex(selectedCategoryIndex)
    // The load restarts whenever the list state, the selected category index or this tab's
    // category changes.
    LaunchedEffect(lazyState, categoryIndex, tabState.category) {
        loadPoiPage(lazyState, tabState, scope, repository, selectedCategoryIndex)
    }

    when {
        // The skeleton takes precedence, so no list or footer shows while isLoading is set.
        tabState.isLoading -> PoiRecommendListSkeleton(showCheck = route.showCheck, modifier = Modifier.fillMaxSize())
        // The empty view needs both an empty list and no further pages. An empty list that still
        // has more pages falls through to the LazyColumn.
        tabState.poiList.isEmpty() && !tabState.hasMore -> PoiListEmptyState(modifier = Modifier.fillMaxSize())
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyState,
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            items(
                items = tabState.poiList,
            ) { item ->
                val selected = route.showCheck && isPoiSelected(selectedPois, item)
                // In both modes a row tap and the add button run the same selectPoi action.
                HbcPoiListItem(
                    poi = item,
                    isSelected = selected,
                    showArrow = !route.showCheck,
                    show = false,
                    onItemClick = {
                        selectPoi(route, selectedPois, nav, item)
                    },
                    onAddClick = {
                        selectPoi(route, selectedPois, nav, item)
                    },
                )
                HorizontalDivider(color = Color(0xFFEEEEEE), thickness = 1.dp)
            }
            // At most one footer is shown, in this order: loading, failed, load more, no more.
            if (tabState.isLoadMoreLoading) {
                item {
                    diyRouteLoadingMoreFooter()
                }
            } else if (tabState.isLoadMoreFailed) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .noRippleClickable(
                                onClick = {
                                    loadMorePoi(
                                        tabState,
                                        scope,
                                        repository,
                                        selectedCategoryIndex,
                                    )
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "加载失败，点击重试", color = Color(0xFFFF4E5A), fontSize = 12.sp)
                    }
                }
            } else if (tabState.hasMore && tabState.poiList.isNotEmpty()) {
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .noRippleClickable(
                                onClick = {
                                    loadMorePoi(
                                        tabState,
                                        scope,
                                        repository,
                                        selectedCategoryIndex,
                                    )
                                },
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "点击加载更多", color = Color(0xFF999999), fontSize = 12.sp)
                    }
                }
            } else if (!tabState.hasMore && tabState.poiList.isNotEmpty()) {
                item {
                    diyRouteNoMoreFooter()
                }
            }
        }
    }
}
