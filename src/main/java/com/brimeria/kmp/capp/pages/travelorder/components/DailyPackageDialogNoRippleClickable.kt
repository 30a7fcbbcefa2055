/*
 * Composable modifier transform that adds a click handler with no visual indication. A click
 * passes the held package to onSelect, or does nothing when it is null.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cn.dalneza.kmp.tripplan.model.CarServiceType

internal class DailyPackageDialogNoRippleClickable(
    private val targetPackage: CarServiceType?,
    private val onSelect: (CarServiceType) -> Unit
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        // Remembered, so recomposition at this call site reuses the same interaction source
        // instead of creating a new one.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                targetPackage?.let { onSelect(it) }
            }
        )
    }
}
