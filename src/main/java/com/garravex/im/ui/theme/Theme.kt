package com.garravex.im.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The IM module's Compose theme (light).
 */
@Composable
fun Capp_kmpTheme(content: @Composable () -> Unit) {
    // Material 3 with a light scheme whose primary, background and surface come from the IM
    // colours; all other roles keep the defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = HIMTabIndicator, background = HIMBg, surface = HIMTitleBar),
        content = content
    )
}
