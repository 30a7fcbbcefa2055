/*
 * Holds consumePointerEvents as one shared handler instance for pointer input modifiers.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.ui.input.pointer.PointerInputEventHandler

private val ConsumePointerEventsHandler = PointerInputEventHandler {
    consumePointerEvents()
}
