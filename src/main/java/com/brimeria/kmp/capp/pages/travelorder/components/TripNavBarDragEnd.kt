package com.brimeria.kmp.capp.pages.travelorder.components

import kotlinx.coroutines.CoroutineScope

/** Drag-end handler for the trip nav bar drawer; passes the release velocity on. */
internal fun tripNavBarDragEnd(
    onDrawerDragEnd: (Float) -> Unit
): suspend CoroutineScope.(Float) -> Unit = { velocity ->
    onDrawerDragEnd(velocity)
}
