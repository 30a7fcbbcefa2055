/*
 * Forwards each emitted tab index to the callback held in a State, reading it on every emission so
 * that later lambdas take effect.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class CityBrowseTabCollector(
    private val latestOnTabSelected: State<(Int) -> Unit>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        latestOnTabSelected.value(value)
    }
}
