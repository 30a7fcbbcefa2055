/*
 * Android bodies of the platform map buttons pass their callback and modifier unchanged to the
 * shared composables, but here callers must supply a modifier.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun PlatformPoiMapCloseButton(
    onClose: () -> Unit,
    modifier: Modifier,
) {
    PoiMapCloseButtonContent(
        onClose = onClose,
        modifier = modifier,
    )
}

@Composable
internal fun PlatformPoiMapBackButton(
    onBack: () -> Unit,
    modifier: Modifier,
) {
    PoiMapBackButtonContent(
        onBack = onBack,
        modifier = modifier,
    )
}
