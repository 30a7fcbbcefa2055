/*
 * Click handler for a left-menu entry: it marks that entry active and scrolls the right list to
 * the same index, so both lists rely on matching positions.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 菜单项点击：更新选中下标，并在协程中滚动右侧列表。 */
internal class MenuItemClick(
    private val index: Int,
    private val coroutineScope: CoroutineScope,
    private val activeMenuIdx: MutableState<Int>,
    private val rightListState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // Set before launching, so the highlight updates at once without waiting for the scroll.
        activeMenuIdx.value = index
        coroutineScope.launch {
            scrollRightListToIndex(rightListState, index)
        }
    }
}
