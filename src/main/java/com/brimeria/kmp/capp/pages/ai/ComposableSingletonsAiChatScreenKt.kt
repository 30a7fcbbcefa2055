/*
 * Holds composable lambdas as fields of a single object, so every caller reuses the same lambda
 * instances for a list item, a dialog title and several button labels.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AiChatScreenSingletons {
    /**
     * Lazy-list item content that only draws ThinkingBubble.
     */
    internal val thinkingBubbleItem: @Composable LazyItemScope.() -> Unit = {
        ThinkingBubble()
    }

    /**
     * This is the only label here given an explicit colour; the other labels use Text's default
     * colour.
     */
    internal val rejectButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u62D2\u7EDD",
            color = AgentColors.Secondary
        )
    }

    internal val confirmExecuteButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "\u786E\u8BA4\u6267\u884C")
    }

    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "\u4FDD\u5B58")
    }

    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "\u53D6\u6D88")
    }

    /**
     * Has no receiver scope, unlike the RowScope button labels, so it can fill a slot outside a
     * row.
     */
    internal val serverUrlDialogTitle: @Composable () -> Unit = {
        Text(text = "Agent \u670D\u52A1\u5730\u5740")
    }
}
