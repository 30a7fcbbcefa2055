/*
 * Holds the city search screen state as a Compose state, and every action replaces it with a
 * copied value through updateState. City groups come from the global cache at construction or from
 * one repository request in loadCityGroups, and applyGroups ignores any later set once groups are
 * non-empty. The sidebar position of each tab is kept in a map, so switching tabs restores it.
 * Each keyword change cancels the previous search job and starts a delayed fuzzy query.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import cn.dalneza.kmp.base.platform.hlog
import cn.dalneza.kmp.base.vm.HViewModel
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import cn.dalneza.kmp.data.repository.CityRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 城市搜索页 ViewModel。
 *
 * 责任：搜索 debounce、分组加载/缓存、Tab 与侧边栏锚点态维护、selectedCityId 传递。
 */
class CitySearchViewModel(
    private val repository: CityRepository,
    selectedCityId: String = "",
    initialChinaTab: Boolean = false
) : HViewModel() {

    /**
     * Loading starts true only when there is no cached group data, and init then clears it through
     * applyGroups when a cache exists.
     */
    private val _uiState: MutableState<CitySearchUiState> = mutableStateOf(
        CitySearchUiState(
            selectedTabIndex = if (initialChinaTab) 1 else 0,
            selectedCityId = selectedCityId,
            isLoadingCityGroups = CityRepository.cachedCitiesGroup() == null
        )
    )

    val uiState: State<CitySearchUiState> = _uiState

    private var searchJob: Job? = null
    /**
     * Set on the first request and never reset, so later calls make no new request while groups
     * stay empty, whatever the outcome.
     */
    private var hasStartedLoad = false

    private val sidebarIndexByTab = mutableMapOf<Int, Int>()

    init {
        // 优先使用全局缓存的分组数据
        CityRepository.cachedCitiesGroup()?.let { applyGroups(it) }
    }

    /**
     * 加载全量城市分组。
     * - 已有分组时直接结束加载态。
     * - 否则仅在首次调用时发起请求。
     */
    fun loadCityGroups() {
        if (_uiState.value.groups.isNotEmpty()) {
            updateState { it.copy(isLoadingCityGroups = false) }
            return
        }
        if (hasStartedLoad) return
        hasStartedLoad = true
        updateState { it.copy(isLoadingCityGroups = true) }

        net {
            try {
                val result = repository.getCitiesGroup()
                applyGroups(result)
            } finally {
                updateState { it.copy(isLoadingCityGroups = false) }
            }
        }
    }

    /** Tab 切换，保留各 Tab 之前的侧边栏索引。 */
    fun onTabSelected(index: Int) {
        val state = _uiState.value
        if (state.selectedTabIndex == index) return
        // Saves the current tab's sidebar before switching. For example, leaving tab 0 at sidebar
        // 3 stores 0→3, and tab 1 gets its saved index or 0.
        sidebarIndexByTab[state.selectedTabIndex] = state.selectedSidebarIndex
        val nextSidebarIndex = sidebarIndexByTab[index] ?: 0
        updateState { it.copy(selectedTabIndex = index, selectedSidebarIndex = nextSidebarIndex) }
    }

    /** 返回指定 Tab 记录的侧边栏索引。 */
    fun sidebarIndexForTab(tabIndex: Int): Int = sidebarIndexByTab[tabIndex] ?: 0

    /** 主动点击侧边栏时调用。 */
    fun onSidebarSelected(tabIndex: Int, index: Int) {
        sidebarIndexByTab[tabIndex] = index
        if (_uiState.value.selectedTabIndex == tabIndex) {
            updateState { it.copy(selectedSidebarIndex = index) }
        }
    }

    /**
     * 滚动同步侧边栏索引，区别于主动点击：索引未变化时忽略。
     */
    fun onSidebarIndexFromScroll(tabIndex: Int, index: Int) {
        // The check is against the map, not uiState, so repeated scroll reports of the same index
        // cause no state write.
        if (sidebarIndexByTab[tabIndex] == index) return
        sidebarIndexByTab[tabIndex] = index
        if (_uiState.value.selectedTabIndex == tabIndex) {
            updateState { it.copy(selectedSidebarIndex = index) }
        }
    }

    /**
     * 关键词变化：输入为空立即清空结果；非空则 300ms 防抖后模糊查询城市。
     */
    fun onKeywordChange(value: String) {
        // Cancelling first means a slower earlier query cannot overwrite results for a newer
        // keyword.
        searchJob?.cancel()
        if (value.isBlank()) {
            updateState { it.copy(keyword = value, searchResults = emptyList(), citySearchLoaded = false, isSearching = false) }
            return
        }
        updateState { it.copy(keyword = value, isSearching = true, citySearchLoaded = false) }
        searchJob = viewModelScope.launch {
            // Typing "a" then "ab" within 300 ms cancels the first job during its delay, so only
            // "ab" is queried.
            delay(300)
            try {
                val results = repository.queryCityFuzzy(value)
                updateState { it.copy(searchResults = results, citySearchLoaded = true, isSearching = false) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                hlog("[CitySearch] queryCityFuzzy failed: ${e.message}")
                // A failed query is shown as a loaded, empty result.
                updateState { it.copy(searchResults = emptyList(), citySearchLoaded = true, isSearching = false) }
            }
        }
    }

    fun clearKeyword() {
        onKeywordChange("")
    }

    private fun applyGroups(groups: List<ClassicalCitiesGroupBean>) {
        if (_uiState.value.groups.isNotEmpty()) return
        val tabIndex = _uiState.value.selectedTabIndex
        // Falls back to tab 0 when the selected tab has no matching group. For example,
        // initialChinaTab gives 1, but with only one group it becomes 0.
        val safeTabIndex = tabIndex.takeIf { it < groups.size } ?: 0
        val sidebarIndex = sidebarIndexByTab[safeTabIndex] ?: 0
        // Records the index so that sidebarIndexForTab and later tab switches see it.
        sidebarIndexByTab[safeTabIndex] = sidebarIndex
        updateState {
            it.copy(
                groups = groups,
                selectedTabIndex = safeTabIndex,
                selectedSidebarIndex = sidebarIndex,
                isLoadingCityGroups = false
            )
        }
    }

    private fun updateState(transform: (CitySearchUiState) -> CitySearchUiState) {
        // Each transform receives the latest value, so fields its copy does not touch keep what
        // earlier calls set.
        _uiState.value = transform(_uiState.value)
    }
}
