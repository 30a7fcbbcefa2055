/*
 * Makes a modifier clickable without any visual feedback by passing a null indication to
 * clickable.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clickable without any ripple indication.
private fun Modifier.nestedServiceInfoNoRippleClickable(onClick: () -> Unit): Modifier = composed {
    // remember keeps one source per call site across recompositions, and composed is what makes
    // remember callable here.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}
