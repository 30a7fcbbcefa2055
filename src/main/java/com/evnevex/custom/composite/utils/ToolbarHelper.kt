/*
 * Centers a Toolbar's title by finding an AppCompatTextView among the toolbar's first two
 * children, making it full width and centering its text horizontally. If neither child is one,
 * nothing changes.
 */
package com.evnevex.custom.composite.utils

import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import kotlin.jvm.JvmStatic

object ToolbarHelper {
    @JvmStatic
    fun moveTitleCenter(toolbar: Toolbar) {
        // Only indexes 0 and 1 are checked, and index 0 wins when both children qualify.
        val titleTextView: AppCompatTextView? = if (toolbar.getChildAt(0) != null && toolbar.getChildAt(0) is AppCompatTextView) {
            toolbar.getChildAt(0) as AppCompatTextView
        } else if (toolbar.getChildAt(1) != null && toolbar.getChildAt(1) is AppCompatTextView) {
            toolbar.getChildAt(1) as AppCompatTextView
        } else {
            null
        }
        titleTextView?.let {
            it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            titleTextView.gravity = Gravity.CENTER_HORIZONTAL
        }
    }
}
