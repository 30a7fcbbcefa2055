/*
 * Binds SearchHistoryFragment's list and sends clicks on the clear icon to clickClear, then undoes
 * both in unbind. The icon is not stored on the fragment, so view7f0a0342 is the only handle left
 * for removing its listener.
 */
package com.evnevex.custom.business.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
    public SearchHistoryFragment target;

    public View view7f0a0342;

    @UiThread
    public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
        this.target = target;

        target.ccList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'ccList'", CCList.class);
        // This view is looked up only for its click handler; if it is missing, the thrown error
        // names the method.
        View viewClick = Utils.findRequiredView(source, R.id.imageView10, "method 'clickClear'");
        view7f0a0342 = viewClick;
        viewClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryFragment target = this.target;
        // Throws if unbind runs a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ccList = null;

        view7f0a0342.setOnClickListener(null);
        view7f0a0342 = null;
    }
}
