// Stand-in for com.githang:status-bar-compat (not served): the one call the app makes, a
// transparent status bar that the content is laid out under.
package com.githang.statusbar

import android.graphics.Color
import android.view.View
import android.view.Window

object StatusBarCompat {
    @JvmStatic
    fun setTranslucent(window: Window?, translucent: Boolean) {
        if (window == null) return
        if (translucent) {
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        }
    }
}
