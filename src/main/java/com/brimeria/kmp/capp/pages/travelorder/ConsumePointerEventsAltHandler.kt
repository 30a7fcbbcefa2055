/*
 * Wraps consumePointerEventsAlt in a single reusable pointer input event handler.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.ui.input.pointer.PointerInputEventHandler

private val ConsumePointerEventsAltHandler = PointerInputEventHandler {
    consumePointerEventsAlt()
}
