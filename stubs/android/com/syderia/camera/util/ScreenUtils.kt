// Stand-in for the camera library's ScreenUtils (com.syderia.camera, not served by any registry):
// only the screen-width query that the bottom tab bar calls.
package com.syderia.camera.util

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
