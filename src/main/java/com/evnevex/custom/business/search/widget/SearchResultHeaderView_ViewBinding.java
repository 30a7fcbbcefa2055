/*
 * Connects SearchResultHeaderView's title, description and RecyclerView fields to the views with
 * matching ids in a source view, and nulls all three on unbind. The single-argument constructor
 * treats the header itself as the source. Every lookup is required, so a layout missing any of the
 * ids fails at binding time.
 */
package com.evnevex.custom.business.search.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SearchResultHeaderView_ViewBinding implements Unbinder {
    public SearchResultHeaderView target;

    @UiThread
    public SearchResultHeaderView_ViewBinding(SearchResultHeaderView target) {
        this(target, target);
    }

    @UiThread
    public SearchResultHeaderView_ViewBinding(SearchResultHeaderView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView24, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.textView25, "field 'tvDesc'", TextView.class);
        // The RecyclerView is type-checked like the TextViews, so a different view class at that
        // id throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_header_guide, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultHeaderView target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.mRecyclerView = null;
    }
}
