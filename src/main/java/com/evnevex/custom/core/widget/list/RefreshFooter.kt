/*
 * Serves as its own footer view: a centered gray TextView whose text follows the load state
 * reported by the refresh layout.
 */
package com.evnevex.custom.core.widget.list

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/** The load-more footer of the legacy lists: a line telling the state. */
class RefreshFooter(context: Context) : TextView(context), com.scwang.smartrefresh.layout.api.RefreshFooter {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
        // 12dp of top and bottom padding, converted with the screen density and truncated to whole
        // pixels.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        text = "上拉加载更多"
    }

    override fun getView(): View = this

    override fun onStateChanged(refreshLayout: RefreshLayout, newState: RefreshState) {
        // Only the Loading state shows the loading text; every other state restores the idle
        // prompt.
        text = if (newState == RefreshState.Loading) "正在加载..." else "上拉加载更多"
    }
}
