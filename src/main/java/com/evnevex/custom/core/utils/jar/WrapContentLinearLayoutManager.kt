/*
 * A LinearLayoutManager that keeps the standard constructors. It runs adjacent prefetch and child
 * layout inside try/catch, so an IllegalArgumentException from prefetch or any Exception from
 * layout does not propagate to RecyclerView.
 */
package com.evnevex.custom.core.utils.jar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun collectAdjacentPrefetchPositions(
        dx: Int,
        dy: Int,
        state: RecyclerView.State,
        layoutPrefetchRegistry: RecyclerView.LayoutManager.LayoutPrefetchRegistry,
    ) {
        // A swallowed prefetch failure only means no positions are registered for this scroll
        // step.
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry)
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // If layout throws, the pass ends partway through with no log, and children may stay
            // as the failed pass left them.
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }
}
