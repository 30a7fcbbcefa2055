/*
 * Holds one lazy-list item body that inserts a fixed horizontal gap, kept as a shared top-level
 * lambda so the same instance is reused.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.dalneza.kmp.theme.hdp

internal val TripNavSpacer176Item: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.width(176.hdp)) }
