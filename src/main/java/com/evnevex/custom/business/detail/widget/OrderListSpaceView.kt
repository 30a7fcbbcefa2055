/*
 * Adds one blank child view at full width and the given pixel height, giving a fixed-height
 * spacer.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class OrderListSpaceView(context: Context, height: Int) : FrameLayout(context) {

    init {
        val view = View(context)
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }
}
