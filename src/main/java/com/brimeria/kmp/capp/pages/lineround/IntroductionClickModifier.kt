/*
 * Makes a Modifier clickable with no visual indication, so that a tap passes the stored intro text
 * to the callback.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** 无水波纹点击，点击时回调介绍内容 */
class IntroductionClickModifier(
    private val onIntroductionClick: (String) -> Unit,
    private val intro: String,
) {

    /**
     * This is a member extension, so modifier() can only be called where an instance is the
     * receiver in scope, and only from composition.
     */
    @Composable
    operator fun Modifier.invoke(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                onIntroductionClick(intro)
            }
        )
    }
}
