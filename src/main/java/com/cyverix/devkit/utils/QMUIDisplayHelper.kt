/*
 * Converts dp to whole pixels by the application's display density, rounded half up.
 */
package com.cyverix.devkit.utils

import com.cyverix.devkit.HApp

object QMUIDisplayHelper {
    fun dpToPx(dp: Int): Int = (dp * HApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
}
