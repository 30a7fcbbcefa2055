/*
 * Builds a ripple-free clickable modifier that, on tap, asks the handler to open the stored phone
 * number and then dismisses the dialog.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brimeria.kmp.capp.handler.HHandler

/** 无点击涟漪效果的 clickable */
private class PhoneDialNoRipple(
    private val dialablePhone: String,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // 创建无涟漪效果的交互事件
        val interactionSource = remember { MutableInteractionSource() }
        // handleOpenPhone is nullable, so when no handler is set the tap skips dialing, but
        // onDismiss still runs.
        return modifier.then(
            Modifier.clickable(onClick = {
                HHandler.handleOpenPhone?.invoke(dialablePhone)
                onDismiss()
            }, interactionSource = interactionSource, indication = null)
        )
    }
}
