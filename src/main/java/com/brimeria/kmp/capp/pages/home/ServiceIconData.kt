/*
 * Pairs a display label with a Compose Multiplatform drawable resource for one service icon.
 */
package com.brimeria.kmp.capp.pages.home

import org.jetbrains.compose.resources.DrawableResource

data class ServiceIconData(
    val label: String,
    val icon: DrawableResource,
)
