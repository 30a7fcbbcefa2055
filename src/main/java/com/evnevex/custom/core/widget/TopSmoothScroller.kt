/*
 * A smooth scroller that puts the target view's start at the box start plus a fixed offset,
 * whatever the snap preference. It picks the direction by comparing the target with the first
 * fully visible item.
 */
package com.evnevex.custom.core.widget

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearSmoothScroller
import layoutmanager.PositionLayoutManager

class TopSmoothScroller(
    context: Context?,
    private val layoutManager: PositionLayoutManager,
    private val offset: Int
) :
    LinearSmoothScroller(context) {
    private val vectorPosition = PointF(0f, 0f)

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // The result moves the view so its start lands offset pixels past boxStart: with boxStart
        // 0, viewStart 300 and offset 20, it returns -280.
        return boxStart - viewStart + offset
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        // Targets before the first fully visible item scroll backward; all others scroll forward,
        // including that item itself.
        val direction =
            if (targetPosition < layoutManager.findFirstCompletelyVisibleItemPosition()) -1 else 1
        // The index assignment calls PointF.set(0f, direction), so x becomes 0 and y the
        // direction, a vertical vector; the same object is returned on every call.
        vectorPosition[0f] = direction.toFloat()
        return vectorPosition
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
