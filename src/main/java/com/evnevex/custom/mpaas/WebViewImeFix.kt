/*
 * Keeps a web container's bottom edge above the soft keyboard. It switches the window to
 * adjust-resize and pads the container by the keyboard inset. install records the original padding
 * once, so each inset pass adds to that base instead of stacking.
 */
package com.evnevex.custom.mpaas

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WebViewImeFix {

    fun ensureAdjustResize(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun install(
        activity: Activity,
        webContainer: View,
        navigationBarAlreadyHandled: Boolean = true
    ) {
        ensureAdjustResize(activity)

        val initialPaddingLeft = webContainer.paddingLeft
        val initialPaddingTop = webContainer.paddingTop
        val initialPaddingRight = webContainer.paddingRight
        val initialPaddingBottom = webContainer.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(webContainer) { view, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // When the navigation bar is already handled, only the keyboard height above it is
            // added: ime 900 and nav 120 give 780. Otherwise the larger of the two is used, here
            // 900.
            val imePadding = if (!imeVisible) {
                0
            } else if (navigationBarAlreadyHandled) {
                (imeBottom - navBottom).coerceAtLeast(0)
            } else {
                imeBottom.coerceAtLeast(navBottom)
            }
            val paddingBottom = initialPaddingBottom + imePadding
            // setPadding is skipped when the value is unchanged, avoiding an extra layout pass.
            if (view.paddingBottom != paddingBottom) {
                view.setPadding(
                    initialPaddingLeft,
                    initialPaddingTop,
                    initialPaddingRight,
                    paddingBottom
                )
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }

        // Posting defers the request so the listener gets a first pass even when the insets never
        // change.
        webContainer.post {
            ViewCompat.requestApplyInsets(webContainer)
        }
    }
}
