/*
 * Shows three wheels side by side, each bound to a MutableIntState that the caller owns and a
 * tapped row updates. Because the indices live with the caller, they outlast the sheet being
 * hidden and shown again, and the caller can preset them before opening it. The confirm button's
 * modifier comes from DateTimePickerSheetNoRippleClickable, which is given onConfirm together with
 * the three lists and their index states.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/** A day's date and time picked on three wheels; confirm hands back the picked values. */
@Composable
internal fun DateTimePickerSheet(
    visible: Boolean,
    dates: List<PickerValue>,
    hours: List<PickerValue>,
    minutes: List<PickerValue>,
    dateIndex: MutableIntState,
    hourIndex: MutableIntState,
    minuteIndex: MutableIntState,
    onDismiss: () -> Unit,
    onConfirm: (String, String, String) -> Unit,
) {
    TravelBottomSheet(
        visible = visible,
        title = "选择用车时间",
        onDismiss = onDismiss,
        footer = {
            Box(
                modifier = DateTimePickerSheetNoRippleClickable(onConfirm, dates, hours, minutes, dateIndex, hourIndex, minuteIndex)(
                    Modifier
                        .padding(horizontal = 40.hdp, vertical = 24.hdp)
                        .fillMaxWidth()
                        .height(96.hdp)
                        .background(Color(0xFF1A1A1A), RoundedCornerShape(48.hdp))
                ),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "确定", color = Color.White, fontSize = 32.hsp)
            }
        },
    ) {
        // The wheels share a fixed 420.hdp height, and the 2:1:1 weights give the date wheel half
        // the row's width.
        Row(modifier = Modifier.fillMaxWidth().height(420.hdp)) {
            WheelPicker(dates, dateIndex, Modifier.weight(2f))
            WheelPicker(hours, hourIndex, Modifier.weight(1f))
            WheelPicker(minutes, minuteIndex, Modifier.weight(1f))
        }
    }
}

/** One wheel: its rows are drawn by [WheelPickerItemContent], a tapped row becomes the selection. */
@Composable
private fun WheelPicker(items: List<PickerValue>, selectedIndex: MutableIntState, modifier: Modifier) {
    // The list opens two rows above the selection so the selected row is not at the top, e.g.
    // index 5 opens with row 3 first, while indices 0 and 1 clamp to row 0. The initial index is
    // read only when the state is first remembered, so later changes to selectedIndex do not
    // scroll the wheel by themselves.
    val listState = rememberLazyListState((selectedIndex.intValue - 2).coerceAtLeast(0))
    val scope = rememberCoroutineScope()
    // 84.hdp is the row height handed to each row; the lambda is how a tapped row writes its index
    // back to the caller's state.
    val itemContent = WheelPickerItemContent(items, 84.hdp, selectedIndex, { selectedIndex.intValue = it }, scope, listState)
    LazyColumn(modifier = modifier, state = listState) {
        // Each index is drawn by the same itemContent; an empty items list gives an empty wheel.
        items(items.size) { index -> itemContent(index) }
    }
}
