/*
 * Consumes a stream of near-end flags and starts triggerLoadMore with the stored page state,
 * scope, repository and city state on each true value.
 */
package com.brimeria.kmp.capp.pages.diyroute

import androidx.compose.runtime.MutableState

import cn.dalneza.kmp.data.repository.PoiRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(
    private val pageState: TabPageState,
    private val scope: CoroutineScope,
    private val poiRepository: PoiRepository,
    private val currentCityIdState: MutableState<Int>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values do nothing; repeated trues are filtered upstream by distinctUntilChanged in
        // watchLoadMore.
        if (value) {
            triggerLoadMore(
                state = pageState,
                scope = scope,
                repository = poiRepository,
                currentCityId = currentCityIdState,
            )
        }
    }
}
