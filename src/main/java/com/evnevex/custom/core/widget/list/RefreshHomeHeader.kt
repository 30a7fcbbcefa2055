/*
 * Serves as its own header view: a centered gray TextView whose text follows the refresh state
 * that the refresh layout reports to it.
 */
package com.evnevex.custom.core.widget.list

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/** The pull-to-refresh header of the legacy home lists: a line telling the state. */
class RefreshHomeHeader(context: Context) : TextView(context), RefreshHeader {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        // 12dp of top and bottom padding, converted with the screen density and truncated to whole
        // pixels.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        text = "下拉刷新"
    }

    override fun getView(): View = this

    override fun onStateChanged(refreshLayout: RefreshLayout, newState: RefreshState) {
        // Only the Refreshing state shows the refreshing text; every other state restores the pull
        // prompt.
        text = if (newState == RefreshState.Refreshing) "正在刷新..." else "下拉刷新"
    }
}
