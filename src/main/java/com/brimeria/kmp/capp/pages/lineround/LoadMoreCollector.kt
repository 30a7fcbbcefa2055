/*
 * Turns scroll snapshots into paging callbacks, firing only on the transition into the bottom. Two
 * shared boolean refs carry state between emissions. The callbacks are read from State, so the
 * latest lambdas are the ones that run.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听滚动快照，在触底时分发分页事件。
 *
 * 首次收到快照时只记录 [wasAtBottom]，不分发事件。
 */
internal class LoadMoreCollector(
    private val initialized: Ref.BooleanRef,
    private val wasAtBottom: Ref.BooleanRef,
    private val latestOnLoadMore: State<() -> Unit>,
    private val latestOnNoMore: State<() -> Unit>,
) : FlowCollector<LoadMoreSnapshot> {

    override suspend fun emit(value: LoadMoreSnapshot) {
        if (!initialized.element) {
            wasAtBottom.element = value.atBottom
            initialized.element = true
            return
        }
        // This is an edge trigger: staying at the bottom fires nothing, while leaving and
        // returning fires again.
        if (value.atBottom && !wasAtBottom.element) {
            when {
                // hasMore 且非加载中 → loadMore
                value.hasMore && !value.isLoadingMore -> latestOnLoadMore.value()
                // 没有更多且已有数据时提示「没有更多」
                !value.hasMore && value.routeCount > 0 -> latestOnNoMore.value()
            }
        }
        // Updated on every snapshot after the first, so the next snapshot is compared against it.
        wasAtBottom.element = value.atBottom
    }
}
