package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Makes the modifier clickable without a ripple; a click dismisses the sheet.
class NoRippleClickableComposed2(private val onDismissRequest: () -> Unit) {
    /**
     * Must be called from composable code, because remember only works inside a composition.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Kept across recompositions, so the clickable keeps one interaction source instead of
        // getting a new one each time.
        val interactionSource = remember { MutableInteractionSource() }
        // 直接在 modifier 上扩展，不需要再套一层 .clickable
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = null, // 核心：不产生闪烁
            onClick = NoRippleClickableOnClick2(onDismissRequest)
        )
    }
}
