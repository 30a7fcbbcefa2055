/*
 * Adds the same left, top, right and bottom spacing around every RecyclerView item. It can also
 * add extra spacing on the first and last items along the configured orientation. One of the
 * setItemOffsets overloads must be called before layout. Until then all offsets are 0 and
 * orientation is -1, which matches neither orientation branch, so no mirroring or extras apply.
 */
package com.evnevex.custom.core.utils.jar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0
    private var firstItemAdditionalOffsets = 0
    private var lastItemAdditionalOffsets = 0
    /**
     * -1 means no orientation, so getItemOffsets skips every orientation-specific branch.
     */
    private var orientation = -1

    /**
     * Leaves the first-item and last-item extras at whatever an earlier call set.
     */
    fun setItemOffsets(left: Int, top: Int, right: Int, bottom: Int, orientation: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        this.orientation = orientation
    }

    fun setItemOffsets(
        firstItemAdditionalOffsets: Int,
        lastItemAdditionalOffsets: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        orientation: Int,
    ) {
        this.firstItemAdditionalOffsets = firstItemAdditionalOffsets
        this.lastItemAdditionalOffsets = lastItemAdditionalOffsets
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        this.orientation = orientation
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With no adapter, itemCount is 0.
        val itemCount = if (parent.adapter != null) parent.adapter!!.getItemCount() else 0
        val position = parent.getChildAdapterPosition(view)
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
        if (orientation == OrientationHelper.HORIZONTAL) {
            // In a horizontal list with only left spacing, the last item reuses left as its right
            // spacing, so both ends are padded. For example, left=8 and right=0 gives the last
            // item right=8.
            if (right == 0 && left > 0 && position == itemCount - 1) {
                outRect.right = left
            } else {
                outRect.right = right
            }
        } else if (orientation == OrientationHelper.VERTICAL) {
            // In a vertical list with only bottom spacing, the first item reuses bottom as its top
            // spacing. For example, bottom=10 and top=0 gives the first item top=10.
            if (top == 0 && bottom > 0 && position == 0) {
                outRect.top = bottom
            } else {
                outRect.top = top
            }
        }
        // In a vertical list, the first-item extra adds to top, which may already hold the
        // mirrored bottom. In a horizontal list it is added to left.
        if (position == 0 && firstItemAdditionalOffsets != 0) {
            if (orientation == OrientationHelper.VERTICAL) {
                outRect.top += firstItemAdditionalOffsets
            } else if (orientation == OrientationHelper.HORIZONTAL) {
                outRect.left = left + firstItemAdditionalOffsets
            }
        }
        // In a vertical list, the last-item extra is added to bottom. In a horizontal list it adds
        // to right, which may already hold the mirrored left.
        if (position == itemCount - 1 && lastItemAdditionalOffsets != 0) {
            if (orientation == OrientationHelper.VERTICAL) {
                outRect.bottom = bottom + lastItemAdditionalOffsets
            } else if (orientation == OrientationHelper.HORIZONTAL) {
                outRect.right += lastItemAdditionalOffsets
            }
        }
    }
}
