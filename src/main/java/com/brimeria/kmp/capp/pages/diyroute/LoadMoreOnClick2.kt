package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.MutableState
import cn.dalneza.kmp.data.repository.PoiRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 加载更多点击（第二处入口）：触发加载更多
 */
internal fun loadMoreOnClick2(
    pageState: TabPageState,
    scope: CoroutineScope,
    poiRepository: PoiRepository,
    cityIdState: MutableState<Int>
): () -> Unit = {
    triggerLoadMore(pageState, scope, poiRepository, cityIdState)
}
