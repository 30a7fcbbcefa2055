/*
 * Draws the list entry at a given index as a holiday tag: a rounded, bordered box holding the
 * tag's single-line label. The two MutableState fields are shared with the caller. The chip reads
 * selectedHolidayKey to decide its look and writes both states on tap, so picking a holiday clears
 * the month selection.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

// One holiday chip in the time card list; tapping it toggles the holiday selection.
class TimeCardHolidayItemContent(
    private val items: List<Any?>,
    private val selectedMonthState: MutableState<Any?>,
    private val selectedHolidayKey: MutableState<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every index this is invoked with must hold a HolidayTag, or the cast throws.
        val tag = items[index] as HolidayTag
        val selected = selectedHolidayKey.value == tag.key
        // The handler is keyed on selected so it is rebuilt when the selection flips; otherwise it
        // would keep toggling from a stale state.
        val onClick =
            remember(selected, tag, selectedMonthState) {
                {
                    // Clearing the month first stops the month and holiday selections from both
                    // being set.
                    selectedMonthState.value = ""
                    // Toggle: with key "a" unselected, a tap stores "a"; tapping again stores ""
                    // and deselects it.
                    selectedHolidayKey.value = if (selected) "" else tag.key
                }
            }
        // Border and fill switch colours on selected, so the recomposition after a tap restyles
        // the chip.
        Box(
            modifier =
                Modifier
                    .height(84.hdp)
                    .border(
                        BorderStroke(
                            width = 2.hdp,
                            color = Color(if (selected) 0xFF444444 else 0xFFE1E6EF),
                        ),
                        RoundedCornerShape(40.hdp),
                    )
                    .background(
                        color = if (selected) Color(0xFFF5F7F8) else Color.White,
                        shape = RoundedCornerShape(40.hdp),
                    )
                    .noRippleClickable(onClick = onClick)
                    .padding(horizontal = 48.hdp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = tag.label,
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                lineHeight = 36.hsp,
                fontWeight = FontWeight.Normal,
                fontFamily = getPingFangFontFamily(),
                maxLines = 1,
            )
        }
    }
}
