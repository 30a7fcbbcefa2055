/*
 * A LinearLayoutManager whose child layout step catches an IndexOutOfBoundsException and logs it
 * instead of letting it escape the layout pass.
 */
package com.garravex.mobile.widget.list.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NoBugLinearLayoutManager extends LinearLayoutManager {
    public NoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, the pass ends where the library threw. The error is
            // logged under the tag PageList, and no retry follows.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("PageList", "NoBugLinearLayoutManager-onLayoutChildren ERROR", e);
        }
    }
}
