/*
 * Binds a SearchFragment's toolbar, clear button, search field and suggestion scroll view from a
 * source view, and sends clicks on the clear button to clickClear. The clear view is also kept in
 * view7f0a07d5, so unbind can detach its listener after it nulls the target's fields.
 */
package com.evnevex.custom.business.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SearchFragment_ViewBinding implements Unbinder {
    public SearchFragment target;

    public View view7f0a07d5;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
        // One lookup serves both the ivClear field and the click handler, and the message string
        // names both uses, so a missing view reports each of them.
        view = Utils.findRequiredView(source, R.id.toolbar_clear, "field 'ivClear' and method 'clickClear'");
        target.ivClear = Utils.castView(view, R.id.toolbar_clear, "field 'ivClear'", AppCompatImageView.class);
        view7f0a07d5 = view;
        // The debouncing listener drops clicks that arrive before it resets, so quick repeated
        // taps do not call clickClear again and again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClear();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'etSearch'", AppCompatEditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.search_sugg_scrollview, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivClear = null;
        target.etSearch = null;
        target.scrollView = null;

        // Removing the listener drops the anonymous class's hold on target; then the view
        // reference itself is released.
        view7f0a07d5.setOnClickListener(null);
        view7f0a07d5 = null;
    }
}
