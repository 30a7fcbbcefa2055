/*
 * Adds a click handler to a modifier that shows no press feedback, because clickable gets a null
 * indication.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Clickable without any ripple indication.
private fun Modifier.serviceInfoNoRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Since this runs inside composed, remember can hold the same interaction source across
    // recompositions at each call site.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}
