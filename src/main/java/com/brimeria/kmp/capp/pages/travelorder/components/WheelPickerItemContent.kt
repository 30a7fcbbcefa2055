/*
 * Renders one row of a scrolling wheel picker. The row's text grows, darkens and turns bold as it
 * nears the centred index. Tapping the row reports its index through onSelect and animates
 * listState toward that item. The instance holds the items, list state and scope, so a lazy list
 * can call it once per item index.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class WheelPickerItemContent(
    private val items: List<PickerValue>,
    private val rowHeight: Dp,
    private val centeredIndex: State<Int>,
    private val onSelect: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    operator fun invoke(index: Int) {
        val item = items[index]
        // Reading centeredIndex.value during composition makes each row recompose when the centred
        // index changes, so styling follows scrolling.
        val selected = centeredIndex.value
        val distance = abs(index - selected)
        val isSelected = index == selected
        // Size steps with distance from the centre: with centre 4, index 4 gets 36, index 5 gets
        // 32 and index 7 gets 28.
        val textSize = when (distance) {
            0 -> 36.hsp
            1 -> 32.hsp
            else -> 28.hsp
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeight)
                .composed {
                    // Click without ripple indication
                    val interactionSource = remember { MutableInteractionSource() }
                    // The interaction source is remembered inside composed, so each row keeps a
                    // single instance across recompositions.
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        onSelect(index)
                        // animateScrollToItem suspends, so it runs in the supplied scope; onSelect
                        // has already fired and does not wait for the scroll.
                        scope.launch {
                            listState.animateScrollToItem(index)
                        }
                    }
                }
                .padding(horizontal = 8.hdp),
            contentAlignment = Alignment.Center,
        ) {
            // One line with an ellipsis keeps long labels inside the fixed rowHeight.
            Text(
                text = item.display,
                modifier = Modifier.fillMaxWidth(),
                color = Color(if (isSelected) 0xFF1A1A1A else 0xFF999999),
                fontSize = textSize,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = if (isSelected) 48.hsp else 40.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
