package com.evnevex.custom.core.widget.list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The two-column waterfall of the legacy lists; like the lists' NoBugLinearLayoutManager it skips a
 * layout pass that fails with IndexOutOfBoundsException (data changed under the pass) instead of
 * crashing.
 */
class CStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("PageList", "CStaggeredGridLayoutManager-onLayoutChildren ERROR", e)
        }
    }
}
