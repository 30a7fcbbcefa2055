/*
 * Renders one day of a lazy trip list inside AnimatedTripItem, flagging it as newly added or
 * removing when its stable key matches the shared key states. The day's focus and input-bottom
 * callbacks are wrapped so that focusedInputDayKeyState tracks at most one focused day and
 * focusedInputBottomInWindowState holds only that day's input bottom. Every event is still
 * forwarded to the original actions, and TripItem receives a copy of actions with just these two
 * callbacks replaced.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.TripPlanDayReadModel

@Composable
internal fun TripListItemContent(
    scope: LazyItemScope,
    index: Int,
    items: List<TripPlanDayReadModel>,
    newlyAddedDayKeyState: MutableState<String?>,
    removingDayKeyState: MutableState<String?>,
    actions: TripHomeActions,
    focusedInputDayKeyState: MutableState<String?>,
    focusedInputBottomInWindowState: MutableState<Float?>,
) {
    // index must be within items, or the list lookup throws.
    val day = items[index]
    val dayKey = stableDayKey(day)

    AnimatedTripItem(
        itemKey = dayKey,
        isNewlyAdded = dayKey == newlyAddedDayKeyState.value,
        isRemoving = dayKey == removingDayKeyState.value,
        modifier = Modifier.padding(vertical = 36.hdp),
    ) {
        // 把输入焦点相关回调限定在当前 item 内，只维护“单个当前焦点输入框”这一份状态。
        val handleInputFocusChanged = remember(focusedInputDayKeyState, focusedInputBottomInWindowState, actions) {
            { changedDay: TripPlanDayReadModel, focused: Boolean ->
                val dayKey = stableDayKey(changedDay)
                // A blur from a day that is not the tracked one keeps the current key, e.g. A
                // focused then a late blur from B leaves A tracked; gaining focus always takes
                // over.
                val nextFocusedInputDayKey = if (!focused) {
                    if (focusedInputDayKeyState.value == dayKey) {
                        // The stored bottom is cleared only when the tracked day itself blurs, so
                        // no stale position outlives its focus.
                        focusedInputBottomInWindowState.value = null
                        null
                    } else {
                        focusedInputDayKeyState.value
                    }
                } else {
                    dayKey
                }
                focusedInputDayKeyState.value = nextFocusedInputDayKey
                actions.onInputFocusChanged(changedDay, focused)
            }
        }
        // Only the tracked day's bottom is stored; bottoms from other days are still forwarded but
        // never overwrite it.
        val handleInputBottomChanged = remember(focusedInputDayKeyState, focusedInputBottomInWindowState, actions) {
            { changedDay: TripPlanDayReadModel, bottomInWindow: Float ->
                if (focusedInputDayKeyState.value == stableDayKey(changedDay)) {
                    focusedInputBottomInWindowState.value = bottomInWindow
                }
                // 输入区底边位置同时继续向外透传给页面。
                actions.onInputBottomChanged(changedDay, bottomInWindow)
            }
        }

        // 具体行程项交给 TripItem 渲染，只替换输入焦点相关回调。
        TripItem(
            day = day,
            actions = actions.copy(
                onInputFocusChanged = handleInputFocusChanged,
                onInputBottomChanged = handleInputBottomChanged,
            ),
            modifier = Modifier,
        )
    }
}
