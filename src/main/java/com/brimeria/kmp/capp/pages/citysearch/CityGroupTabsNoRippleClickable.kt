/*
 * Builds a clickable modifier for one tab that reports its fixed index on click and draws no
 * ripple or other indication.
 */
package com.brimeria.kmp.capp.pages.citysearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private class CityGroupTabsNoRippleClickable(
    private val onSelected: (Int) -> Unit,
    private val index: Int,
) {
    @Composable
    operator fun Modifier.invoke(): Modifier {
        // The source is remembered so that the same instance is kept across recompositions of this
        // call site.
        val interaction = remember { MutableInteractionSource() }
        return clickable(
            interactionSource = interaction,
            indication = null,
            onClick = { onSelected(index) },
        )
    }
}
