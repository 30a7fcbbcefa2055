package com.cyverix.devkit.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar helpers: a translucent bar the content is laid out under, and dark or light bar text.
 */
object QMUIStatusBarHelper {

    fun translucent(activity: Activity, colorOn5x: Int = Color.TRANSPARENT) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = colorOn5x
    }

    /**
     * Dark text and icons, for a light status bar. False when the context is no activity.
     */
    fun setStatusBarLightMode(context: Context?): Boolean {
        val activity = context as? Activity ?: return false
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return true
    }

    /**
     * Light text and icons, for a dark status bar. False when the context is no activity.
     */
    fun setStatusBarDarkMode(context: Context?): Boolean {
        val activity = context as? Activity ?: return false
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }
}
