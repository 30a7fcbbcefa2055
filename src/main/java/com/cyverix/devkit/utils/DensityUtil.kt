/*
 * Converts pixels to dp by display density, rounded half up: 30 px at density 3.0 gives 10.
 */
package com.cyverix.devkit.utils

import android.content.Context

object DensityUtil {
    /**
     * Pixels to dp, rounded.
     */
    fun px2dip(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dip(context: Context, px: Int): Int = px2dip(context, px.toFloat())
}
