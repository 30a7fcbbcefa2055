/*
 * Wraps a given modifier so that tapping it calls the dismiss request through
 * WantServiceDetailsDismissClick, with no ripple or other press indication shown.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class WantServiceDetailsDismissModifier(
    private val onDismissRequest: () -> Unit
) {
    @Composable
    operator fun invoke(cutoutModifier: Modifier): Modifier {
        // Remembered so the interaction source survives recomposition; since indication is null it
        // only tracks presses.
        val interactionSource = remember { MutableInteractionSource() }
        return cutoutModifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = WantServiceDetailsDismissClick(onDismissRequest)
        )
    }
}
