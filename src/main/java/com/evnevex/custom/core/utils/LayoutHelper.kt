/*
 * Resets an AppBarLayout's scroll offset to zero, and reports true only when the offset actually
 * changed.
 */
package com.evnevex.custom.core.utils

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.JvmStatic

object LayoutHelper {
    @JvmStatic
    fun scrollTop(appBarLayout: AppBarLayout): Boolean {
        // The cast throws if the bar's layout params are not CoordinatorLayout params.
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        // A missing behavior, or one of another type, leaves the layout untouched and returns
        // false.
        if (behavior is AppBarLayout.Behavior) {
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
                return true
            }
        }
        return false
    }
}
