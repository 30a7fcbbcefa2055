/*
 * Sets the status bar's color from a color resource, and switches its dark-icon flag on the
 * window's decor view.
 */
package com.cyverix.devkit.utils

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat

object StatusBarUtil {
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * Dark status bar text on a light bar; isFullMode keeps the layout under the status bar.
     */
    fun setLightStatusBar(activity: Activity, isDark: Boolean, isFullMode: Boolean) {
        val decor = activity.window.decorView
        var flags = decor.systemUiVisibility
        // isDark sets the light-status-bar flag, which gives dark icons; false clears only that
        // flag and keeps the others.
        flags = if (isDark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        // Full mode adds the layout flags, but false never clears them.
        if (isFullMode) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        decor.systemUiVisibility = flags
    }
}
