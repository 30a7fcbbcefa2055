/*
 * Keeps one category tab's POI list and paging flags as Compose snapshot state, so composables
 * that read them recompose when they change. A new tab starts at page 1 with hasMore true, so it
 * counts as loadable.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import cn.dalneza.kmp.data.bean.HbcPoiItem

/**
 * 每个分类页签维护独立的数据、分页参数与加载状态；
 * 使用 [mutableStateListOf] 保存 POI 列表。
 */
class TabPageState(val category: String) {
    val poiList = mutableStateListOf<HbcPoiItem>()

    var pageNum by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    var isLoading by mutableStateOf(false)
    var isLoadMoreLoading by mutableStateOf(false)
    var isLoadMoreFailed by mutableStateOf(false)
}
