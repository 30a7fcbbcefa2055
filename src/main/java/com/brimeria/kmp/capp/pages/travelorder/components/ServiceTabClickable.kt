/*
 * Binds a tab-selection callback to one tab, used as a composable modifier factory.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * 服务 tab 的无涟漪点击：indication 为 null，点击时回调所选 [tab]。
 */
internal class ServiceTabClickable(
    private val onSelectTab: (ServiceTab) -> Unit,
    private val tab: ServiceTab,
) {
    /**
     * Call it inside composition to append the click; remember keeps one interaction source per
     * call site across recompositions.
     */
    @Composable
    internal operator fun invoke(modifier: Modifier): Modifier =
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { onSelectTab(tab) }
}
