package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** Drag-start handler for the trip nav bar drawer; the start position is ignored. */
internal fun tripNavBarDragStart(
    onDrawerDragStart: () -> Unit
): suspend CoroutineScope.(Offset) -> Unit = {
    onDrawerDragStart()
}
