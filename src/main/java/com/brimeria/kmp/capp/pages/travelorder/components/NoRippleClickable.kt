/*
 * Builds a clickable modifier that reports its fixed index to onSelect with no indication shown;
 * the remembered interaction source stays the same across recompositions.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class NoRippleClickable(
    private val onSelect: (Int) -> Unit,
    private val index: Int
) {
    @Composable
    fun Modifier.create(): Modifier = clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
    ) { onSelect(index) }
}
