package com.brimeria.kmp.capp.pages.main

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

/**
 * The single lambda here emits nothing, so a FlowRow that uses it as content places no children.
 */
object WorkPageSingletons {
  // Start of ComposableSingletons$WorkPageKt.lambda$-405262599 in WorkPage.kt
  private val `lambda-1`: @Composable (FlowRowScope.() -> Unit) = {
  }
  // End of ComposableSingletons$WorkPageKt.lambda$-405262599 in WorkPage.kt

  internal val `lambda$-405262599`: @Composable FlowRowScope.() -> Unit
    get() = `lambda-1`
}
