/*
 * Assigns SearchResultFragment's refresh layout, scroll view, header and tab view from a source
 * view, and connects the button9 view to clickCustomModel through a debouncing click listener.
 * unbind nulls the four fields, then removes the listener from the view held in view7f0a00c2 and
 * drops that reference. It must run only once per binding, because a second call finds target null
 * and throws IllegalStateException.
 */
package com.evnevex.custom.business.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.search.widget.SearchResultHeaderView;
import com.evnevex.custom.business.search.widget.SearchResultTabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
    public SearchResultFragment target;

    public View view7f0a00c2;

    @UiThread
    public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout change
        // shows up here at bind time.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'nestedScrollView'", NestedScrollView.class);
        target.searchResultHeaderView = Utils.findRequiredViewAsType(source, R.id.search_result_header, "field 'searchResultHeaderView'", SearchResultHeaderView.class);
        target.searchResultTabView = Utils.findRequiredViewAsType(source, R.id.search_result_content, "field 'searchResultTabView'", SearchResultTabView.class);
        View viewClick = Utils.findRequiredView(source, R.id.button9, "method 'clickCustomModel'");
        view7f0a00c2 = viewClick;
        // The anonymous listener holds target, so unbind has to remove it.
        viewClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCustomModel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.smartRefreshLayout = null;
        target.nestedScrollView = null;
        target.searchResultHeaderView = null;
        target.searchResultTabView = null;

        view7f0a00c2.setOnClickListener(null);
        view7f0a00c2 = null;
    }
}
