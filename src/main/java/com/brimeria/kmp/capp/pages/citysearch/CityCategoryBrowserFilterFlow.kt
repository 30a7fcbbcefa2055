/*
 * Wraps a Boolean flow and passes on only false values, so downstream collectors run only when
 * scrolling stops.
 */
package com.brimeria.kmp.capp.pages.citysearch

import kotlinx.coroutines.flow.FlowCollector

private class CityCategoryBrowserFilterFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<Boolean>,
) : kotlinx.coroutines.flow.Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { scrolling ->
            if (!scrolling) collector.emit(scrolling)
        }
    }
}
