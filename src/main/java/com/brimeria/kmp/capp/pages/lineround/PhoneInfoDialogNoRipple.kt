/*
 * Returns the given modifier with an added clickable that has an empty handler and no indication,
 * so taps are absorbed silently.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** 无点击涟漪效果的 clickable */
private class PhoneInfoDialogNoRipple {
    /**
     * remember keeps one interaction source across recompositions instead of creating a new one
     * each time.
     */
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // 创建无涟漪效果的交互事件
        val interactionSource = remember { MutableInteractionSource() }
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
