/*
 * Turns Android system back gestures, predictive ones included, into an onBack callback while
 * enabled is true, hiding the soft keyboard and dropping focus first.
 */
package cn.dalneza.kmp.base.platform

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

@Composable
fun PlatformBackHandler(
    enabled: Boolean,
    onBack: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    PredictiveBackHandler(enabled = enabled) { progress ->
        keyboardController?.hide()
        // This runs when the gesture starts, so a cancelled gesture still hides the keyboard and
        // clears focus.
        focusManager.clearFocus(force = true)
        // Wait for the gesture to complete; a cancelled gesture skips onBack.
        progress.collect { }
        onBack()
    }
}
