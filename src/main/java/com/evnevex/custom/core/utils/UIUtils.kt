package com.evnevex.custom.core.utils

import com.evnevex.custom.core.application.MyApplication

/**
 * Sizes in pixels from the application's display metrics.
 */
object UIUtils {

    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * MyApplication.appContext.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(dp: Int): Int = dip2px(dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = MyApplication.appContext.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = MyApplication.appContext.resources.displayMetrics.heightPixels

    /**
     * The colour with its alpha replaced by alpha (0 to 1).
     */
    @JvmStatic
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        val a = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        return a + (baseColor and 0x00ffffff)
    }
}
