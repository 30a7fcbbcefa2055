/*
 * Wraps the AndroidX back handler so that, while enabled, a back press hides the keyboard and
 * drops focus before running the caller's action.
 */
package cn.dalneza.kmp.base.platform

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

@Composable
fun HBackHandler(enabled: Boolean, onBack: () -> Unit) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    BackHandler(enabled) {
        keyboardController?.hide()
        // force = true clears focus even from a node that has captured it.
        focusManager.clearFocus(force = true)
        onBack()
    }
}
