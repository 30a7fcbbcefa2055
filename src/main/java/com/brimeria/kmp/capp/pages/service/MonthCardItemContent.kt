/*
 * Draws one month card of a lazy list, taking its MonthData by index and comparing its year and
 * month with the shared selected-month state. That comparison picks the border, background and
 * icon colors. A tap writes both shared states: the month selection flips and the holiday key is
 * cleared. Both MutableState objects belong to the caller, so composables elsewhere that read them
 * recompose after a tap.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.dalneza.kmp.base.platform.getPingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

class MonthCardItemContent(
    private val items: List<MonthData>,
    private val selectedMonthState: MutableState<Pair<Int, Int>?>,
    private val selectedHolidayKey: MutableState<Any?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws; the list's item count has to match
        // items.size.
        val monthData = items[index]
        // The infix `to` binds tighter than `==`, so this compares two Pair values by year and
        // month. When the state is null, no card is selected.
        val isSelected = selectedMonthState.value == monthData.year to monthData.month
        val monthText = getChineseMonthName(monthData.month)
    
        // Border and background share the same corner radius, so the fill stays inside the rounded
        // outline.
        val monthCardModifier = Modifier
            .width(218.hdp)
            .height(242.hdp)
            .border(
                BorderStroke(
                    2.hdp,
                    if (isSelected) Color(0xFF444444) else Color(0xFFE1E6EF)
                ),
                RoundedCornerShape(32.hdp)
            )
            .background(
                color = if (isSelected) Color(0xFFF5F7F8) else Color.White,
                shape = RoundedCornerShape(32.hdp)
            )
        // Tapping a card toggles its month selection and resets the holiday choice
        val monthOnClick = remember(selectedMonthState, isSelected, monthData) {
            {
                // isSelected is a remember key, so the lambda is rebuilt whenever selection
                // changes. Without that key, the lambda would keep its first captured value and
                // could only ever select, never clear.
                selectedMonthState.value = if (isSelected) null else monthData.year to monthData.month
                selectedHolidayKey.value = null
            }
        }
    
        // The click handler sits before the padding, so the padded area of the card also responds
        // to taps.
        Column(
            modifier = monthCardModifier
                .noRippleClickable(
                    onClick = monthOnClick
                )
                .padding(vertical = 48.hdp),
            verticalArrangement = Arrangement.spacedBy(24.hdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CalendarIcon(
                modifier = Modifier.size(48.hdp),
                color = if (isSelected) Color(0xFF1A1A1A) else Color(0xFF757575)
            )
    
            Column(
                verticalArrangement = Arrangement.spacedBy(2.hdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 中文月份
                Text(
                    text = monthText,
                    fontWeight = FontWeight.Medium,
                    fontSize = 28.hsp,
                    lineHeight = 40.hsp,
                    fontFamily = getPingFangFontFamily(),
                    color = Color(0xFF1A1A1A),
                    maxLines = 1
                )
    
                // 年份
                Text(
                    text = monthData.year.toString(),
                    fontWeight = FontWeight.Normal,
                    fontSize = 24.hsp,
                    lineHeight = 32.hsp,
                    fontFamily = getPingFangFontFamily(),
                    color = Color(0xFF757575),
                    maxLines = 1
                )
            }
        }
    }}
