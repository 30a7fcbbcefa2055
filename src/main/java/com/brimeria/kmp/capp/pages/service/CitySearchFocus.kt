/*
 * Focuses the city search field, then shows the soft keyboard, only while search mode is on.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

internal suspend fun focusCitySearch(
    citySearchFocusRequester: FocusRequester,
    softwareKeyboardController: SoftwareKeyboardController?,
    isSearchModeState: MutableState<Boolean>,
) {
    val isSearchMode by isSearchModeState
    if (!isSearchMode) {
        return
    }

    // Wait a frame so the search field is laid out before focusing it
    withFrameNanos { }
    citySearchFocusRequester.requestFocus()
    // A second frame lets the focus take effect before the keyboard is shown; a null controller
    // skips showing it.
    withFrameNanos { }
    softwareKeyboardController?.show()
}
