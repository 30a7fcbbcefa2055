package cn.dalneza.kmp.base.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * 无波纹点击的 Modifier
 *
 * @param onClick 点击操作
 * @return 无波纹点击的 Modifier
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // A null indication removes the ripple. The remembered interaction source stays the same
    // across recompositions of this composed modifier.
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick()
    }
}
