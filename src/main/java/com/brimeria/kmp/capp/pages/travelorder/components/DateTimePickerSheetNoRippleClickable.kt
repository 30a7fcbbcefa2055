/*
 * Composable modifier transform that makes an element clickable with no visual indication and, on
 * click, confirms the picked date, hour and minute. The three index states are read inside the
 * click lambda, so the values sent are the ones selected at the moment of the click, not at
 * composition.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class DateTimePickerSheetNoRippleClickable(
    private val onConfirm: (String, String, String) -> Unit,
    private val dates: List<PickerValue>,
    private val hours: List<PickerValue>,
    private val minutes: List<PickerValue>,
    private val dateIndex: MutableIntState,
    private val hourIndex: MutableIntState,
    private val minuteIndex: MutableIntState
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // Remembered across recompositions at this call site.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onConfirm(
                    dates[dateIndex.intValue].value,
                    hours[hourIndex.intValue].value,
                    minutes[minuteIndex.intValue].value
                )
            }
        )
    }
}
