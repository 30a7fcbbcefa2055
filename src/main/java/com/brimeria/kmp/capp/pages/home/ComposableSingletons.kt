/*
 * Keeps home page composable lambdas as single shared instances, so each build of the list or
 * sheet reuses the same function objects.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.dalneza.kmp.theme.hdp

import com.brimeria.kmp.capp.pages.order.ChooseCityView

object HomePageSingletons {
    /**
     * List item that adds a 16.hdp gap, then the trust text inset 32.hdp on both sides.
     */
    internal val trustTextItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.hdp))
        HomeTrustText(Modifier.padding(horizontal = 32.hdp))
    }

    /**
     * Last list item, whose 200.hdp of empty space lets the final content scroll clear of anything
     * over the bottom.
     */
    internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(200.hdp))
    }

    internal val chooseCitySheetContent: @Composable ColumnScope.() -> Unit = {
        // City selection here has no effect
        ChooseCityView { }
    }
}
