/*
 * Extends the passed modifier with a clickable whose handler is empty and whose indication is
 * null, letting it swallow taps without visual feedback.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** 无点击涟漪效果的 clickable */
private class TextListDialogNoRipple {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // 创建无涟漪效果的交互事件
        val interactionSource = remember { MutableInteractionSource() }
        // Passing indication as null is what removes the ripple; the interaction source itself
        // draws nothing.
        return modifier.then(
            Modifier.clickable(
                onClick = {},
                //设置无涟漪时的interactionSource
                interactionSource = interactionSource,
                indication = null,
            )
        )
    }
}
