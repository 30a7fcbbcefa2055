/*
 * Compose helpers for clicks without visual press feedback: a modifier that handles taps with no
 * indication, and an indication factory whose node draws only the content.
 */
package cn.dalneza.kmp.base.ext

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

/**
 * 无波纹点击的 Modifier
 *
 * @param onClick 点击操作
 * @return 无波纹点击的 Modifier
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick()
    }
}

/** 无按压效果的 Indication：App 里作为 LocalIndication，点击只画内容本身。 */
object NoClickIndication : IndicationNodeFactory {
    /**
     * Each call builds a fresh node that draws the content unchanged and never reads
     * interactionSource.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode =
        object : Modifier.Node(), DrawModifierNode {
            override fun ContentDrawScope.draw() = drawContent()
        }

    /**
     * Equality is identity, so every use of this singleton compares equal.
     */
    override fun equals(other: Any?) = other === this

    override fun hashCode() = System.identityHashCode(this)
}
