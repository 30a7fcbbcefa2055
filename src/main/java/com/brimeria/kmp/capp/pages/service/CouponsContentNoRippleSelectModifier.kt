/*
 * Wraps a given modifier so that tapping it stores this instance's index in the shared selection
 * state through CouponsContentNoRippleSelect, with no press indication drawn.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class CouponsContentNoRippleSelectModifier(
    private val index: Int,
    private val selectedCouponIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke(cutoutModifier: Modifier): Modifier {
        // Remembered so the interaction source survives recomposition; it only tracks presses here
        // because indication is null below.
        val interactionSource = remember { MutableInteractionSource() }
        return cutoutModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = CouponsContentNoRippleSelect(index, selectedCouponIndex)
        )
    }
}
