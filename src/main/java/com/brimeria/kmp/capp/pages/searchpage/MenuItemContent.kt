/*
 * Draws one entry of the left-hand category menu for a lazy list. Whether the entry is selected
 * comes from comparing its index with the shared activeMenuIdx state, which drives its background,
 * text colour and weight. Taps go through NoRippleClickable, which in turn runs MenuItemClick, so
 * one click updates that same state and scrolls the right list that rightListState controls.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope

/**
 * 左侧分类菜单的单项：选中时白底、加粗并高亮文字，点击后切换选中项。
 */
internal class MenuItemContent(
    private val items: List<ClassicalCitiesBean>,
    private val activeMenuIdx: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val rightListState: LazyListState,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val bean = items[index]
        // Reading the state during composition makes items recompose when the active index
        // changes, so the old and new selections both redraw.
        val selected = activeMenuIdx.value == index
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (selected) Color.White else Color.Transparent)
                .composed {
                    with(NoRippleClickable(index, coroutineScope, activeMenuIdx, rightListState)) {
                        this@composed.noRipple()
                    }
                }
                .padding(horizontal = 24.hdp, vertical = 32.hdp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // fillMaxWidth with centred alignment centres the label across the whole row, even
            // though the box aligns content to the start.
            Text(
                text = bean.classification.orEmpty(),
                color = if (selected) Color(0xFFFF4E5A) else Color(0xFF1A1A1A),
                fontSize = 26.hsp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
