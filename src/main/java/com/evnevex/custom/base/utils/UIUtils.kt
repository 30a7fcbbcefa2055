package com.evnevex.custom.base.utils

import com.cyverix.devkit.HApp

/**
 * Screen sizes and dp conversion from the application's display metrics.
 */
object UIUtils {
    val screenHeight: Int
        get() = HApp.appContext.resources.displayMetrics.heightPixels

    val screenWidth: Int
        get() = HApp.appContext.resources.displayMetrics.widthPixels

    fun dip2px(dp: Float): Int = (dp * HApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
}
