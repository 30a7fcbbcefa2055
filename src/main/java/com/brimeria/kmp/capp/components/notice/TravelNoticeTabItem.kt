/*
 * Draws one tab title in a lazy tab row and handles taps on it. A tap makes the tab active at
 * once, sets the click-scrolling flag and animates the list to the same index. The flag is cleared
 * when the animation ends, so list-position updates cannot move the highlight until then.
 */
package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class TravelNoticeTabItem(
    private val items: List<Any>,
    private val activeTab: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val tabClickScrolling: MutableState<Boolean>,
    private val listState: LazyListState,
) {
    /**
     * Matches a lazy item content lambda that takes the item scope and an index; the scope is not
     * used.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws a ClassCastException if the item at this index is not a TravelNoticeTab.
        val tab = items[index] as TravelNoticeTab
        val selected = index == activeTab.intValue
        Box(
            modifier = Modifier
                .height(56.hdp)
                .noRippleClickable {
                    activeTab.intValue = index
                    // Set before the launch so that positions emitted during the animation are
                    // ignored.
                    tabClickScrolling.value = true
                    coroutineScope.launch {
                        // 点击滚动结束后才重新由列表位置驱动 tab 高亮
                        listState.animateScrollToItem(index)
                        // Reached only when the scroll completes; if the coroutine is cancelled
                        // first, this line is skipped and the flag stays true.
                        tabClickScrolling.value = false
                    }
                }
                .padding(horizontal = 20.hdp),
            contentAlignment = Alignment.TopCenter,
        ) {
            Text(
                text = tab.title,
                color = if (selected) RefundPrimary else Color(0xFF888888),
                fontSize = 28.hsp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
            // The 48 by 4 underline sits at the bottom of the 56-high box, while the title stays
            // at the top.
            if (selected) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .width(48.hdp)
                        .height(4.hdp)
                        .background(RefundPrimary, RoundedCornerShape(30.hdp)),
                )
            }
        }
    }
}
