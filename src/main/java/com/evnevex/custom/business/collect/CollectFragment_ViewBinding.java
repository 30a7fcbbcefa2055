/*
 * Fills CollectFragment's tabLayout and homepageFavEmpty from the source view and wires a
 * debounced click on home_fav_empty_btn to target.clickSearch(). unbind nulls both fields,
 * detaches that listener, and throws if it runs twice.
 */
package com.evnevex.custom.business.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evnevex.custom.R;

public class CollectFragment_ViewBinding implements Unbinder {

    public CollectFragment target;

    /**
     * Kept only so unbind can detach the listener; the button itself is not stored on the target.
     */
    public View homeFavEmptyBtnView;

    @UiThread
    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;
        View view;

        // Ids here come from R.IdRes rather than R.id. A missing view, or a view that is not a
        // TabLayout, throws IllegalStateException.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.IdRes.fav_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.homepageFavEmpty = Utils.findRequiredView(source, R.IdRes.homepage_fav_empty_layout, "field 'homepageFavEmpty'");
        view = Utils.findRequiredView(source, R.IdRes.home_fav_empty_btn, "method 'clickSearch'");
        homeFavEmptyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.homepageFavEmpty = null;

        homeFavEmptyBtnView.setOnClickListener(null);
        homeFavEmptyBtnView = null;
    }
}
