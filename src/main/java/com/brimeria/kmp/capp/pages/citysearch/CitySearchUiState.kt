package com.brimeria.kmp.capp.pages.citysearch

import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean

/**
 * 城市搜索页 UI 状态。
 */
data class CitySearchUiState(
    val groups: List<ClassicalCitiesGroupBean> = emptyList(),
    val searchResults: List<CityBean> = emptyList(),
    val keyword: String = "",
    val selectedTabIndex: Int = 0,
    val selectedSidebarIndex: Int = 0,
    val selectedCityId: String = "",
    val citySearchLoaded: Boolean = false,
    val isSearching: Boolean = false,
    val isLoadingCityGroups: Boolean = false
)
