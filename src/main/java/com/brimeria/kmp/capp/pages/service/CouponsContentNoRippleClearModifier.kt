/*
 * Wraps a given modifier so that tapping it clears the shared selected coupon index through
 * CouponsContentNoRippleClear, with no ripple or other press indication shown.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class CouponsContentNoRippleClearModifier(
    private val selectedCouponIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke(cutoutModifier: Modifier): Modifier {
        // Remembered so the same interaction source persists across recompositions; with
        // indication set to null it only tracks presses and draws nothing.
        val interactionSource = remember { MutableInteractionSource() }
        return cutoutModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = CouponsContentNoRippleClear(selectedCouponIndex)
        )
    }
}
