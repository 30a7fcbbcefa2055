package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.zIndex
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarPriceList

// Car-type navigation bar: a summary line followed by a horizontally scrolling row of
// selectable tabs; the selected tab is underlined.
@Composable
fun CarNav(
    groups: List<CarPriceList>,
    selectedIndex: Int,
    maxCount: Int,
    modifier: Modifier = Modifier,
    onSelect: (Int) -> Unit = {},
) {
    // This counts every car price entry across all groups, not the groups. Groups of sizes 3 and 2
    // show "5种车型可选".
    val total = groups.sumOf { it.carPriceList.size }
    // The tabs are built once and kept across recompositions, independent of groups.
    val tabs = remember { carNavTabs() }
    // coerceAtLeast(0) keeps the upper bound from being -1 when there are no tabs, since coerceIn
    // would throw on an empty range. With no tabs, selected is 0 and nothing is underlined.
    val selected = selectedIndex.coerceIn(0, (tabs.lastIndex).coerceAtLeast(0))

    Column(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(1f)
            .travelOrderCssShadow(
                0.hdp,
                54.hdp,
                Color(0x14000000),
            )
            .background(Color.White),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.hdp, top = 48.hdp, end = 40.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "${total}种车型可选",
                color = Color(0xFF1A1A1A),
                fontSize = 24.hsp,
                fontWeight = FontWeight.W600,
                lineHeight = 40.hsp,
                maxLines = 1,
            )
            Text(
                text = "（最多可同时选${maxCount}个车型）",
                color = Color(0xFF757575),
                fontSize = 24.hsp,
                fontWeight = FontWeight.W400,
                lineHeight = 40.hsp,
                maxLines = 1,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 40.hdp, vertical = 24.hdp),
            horizontalArrangement = Arrangement.spacedBy(48.hdp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { index, tab ->
                val isSelected = selected == index
                Box(
                    modifier = Modifier
                        .noRippleClickable { onSelect(index) }
                        .drawBehind {
                            if (isSelected) {
                                val strokeWidth = 4.hdp.toPx()
                                // Drawing the line half a stroke above the bottom keeps the whole
                                // stroke inside the box. For example, an 8px stroke in a
                                // 100px-tall box is centred at y=96 and covers 92–100.
                                val y = size.height - strokeWidth / 2f
                                drawLine(
                                    color = Color(0xFF1A1A1A),
                                    start = Offset(0f, y),
                                    end = Offset(size.width, y),
                                    strokeWidth = strokeWidth,
                                )
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        text = tab.label,
                        modifier = Modifier
                            .padding(
                                vertical = 16.hdp,
                            ),
                        color = if (isSelected) Color(0xFF1A1A1A) else Color(0xFF757575),
                        fontSize = 28.hsp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 40.hsp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
