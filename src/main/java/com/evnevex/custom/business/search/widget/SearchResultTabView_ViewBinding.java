/*
 * Looks up SearchResultTabView's tab layout and custom view pager by id in a source view and
 * assigns them to its public fields, then nulls both on unbind. With one argument, the tab view is
 * its own source. Each binding object allows one unbind.
 */
package com.evnevex.custom.business.search.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.list.CustomViewpager;

public class SearchResultTabView_ViewBinding implements Unbinder {
    public SearchResultTabView target;

    @UiThread
    public SearchResultTabView_ViewBinding(SearchResultTabView target) {
        this(target, target);
    }

    @UiThread
    public SearchResultTabView_ViewBinding(SearchResultTabView target, View source) {
        this.target = target;

        // Both lookups are required and type-checked against CCCommonTabLayout and
        // CustomViewpager, and throw with the field name otherwise.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_tablayout, "field 'tabLayout'", CCCommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_result_viewpager, "field 'viewPager'", CustomViewpager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultTabView target = this.target;
        // Fails fast on a repeated unbind instead of touching a target already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, tabLayout and viewPager are null, so loadData or onTabSelect on that view
        // would throw.
        target.tabLayout = null;
        target.viewPager = null;
    }
}
