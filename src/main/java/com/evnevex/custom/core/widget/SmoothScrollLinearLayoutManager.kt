/*
 * A LinearLayoutManager that sends every smooth scroll through one TopSmoothScroller, built once
 * with a pixel offset. Scroll targets therefore stop at the list start, shifted by that offset. It
 * passes itself to the scroller, which queries it to pick the scroll direction.
 */
package com.evnevex.custom.core.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import layoutmanager.PositionLayoutManager

class SmoothScrollLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    offset: Int
) : LinearLayoutManager(context, orientation, reverseLayout), PositionLayoutManager {
    /**
     * A single instance is reused, so each request overwrites its targetPosition.
     */
    private var smoothScroller: TopSmoothScroller? = null

    /**
     * A shorthand constructor for a vertical, non-reversed list.
     */
    constructor(context: Context?, offset: Int) :
            this(context, VERTICAL, false, offset)

    init {
        smoothScroller = TopSmoothScroller(context, this, offset)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        smoothScroller!!.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Lets a caller scroll by position alone, without a RecyclerView or State.
     */
    fun startSmoothScroll(targetPosition: Int) {
        smoothScroller!!.targetPosition = targetPosition
        super.startSmoothScroll(smoothScroller)
    }

    /**
     * Reports one span, to match a single-column linear layout.
     */
    override fun getSpanCount(): Int {
        return 1
    }
}
