/*
 * Composable modifier transform that adds a click with no indication, confirming the selected
 * date. loading is captured as a plain value when the transform is built, so a click is ignored
 * only if it was true then.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class PickDateDialogNoRippleClickable(
    private val loading: Boolean,
    private val onConfirm: (String) -> Unit,
    private val dates: List<PickerValue>,
    private val selectedIndex: MutableIntState
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { if (!loading) onConfirm(dates[selectedIndex.intValue.coerceIn(0, dates.lastIndex)].value) }
        )
    }
}
