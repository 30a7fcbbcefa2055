/*
 * Binds seven views of the collect screen into fields of PoiCollectFragment: the toolbar, a state
 * view, the title, the tab layout, the view pager, the empty layout and its text. No click
 * handlers are attached. unbind, called once, nulls exactly the same seven fields so that the
 * fragment no longer holds the views.
 */
package com.evnevex.custom.business.collect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.list.NoScrollViewPager;

public class PoiCollectFragment_ViewBinding implements Unbinder {

    public PoiCollectFragment target;

    @UiThread
    public PoiCollectFragment_ViewBinding(PoiCollectFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.IdRes.toolbar3, "field 'toolbar'", Toolbar.class);
        // toolbarStateView is bound as a plain View, so any view type under that id is accepted.
        target.toolbarStateView = Utils.findRequiredView(source, R.IdRes.toolbar_state_view, "field 'toolbarStateView'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.IdRes.poi_collect_title, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.IdRes.poi_collect_tablayout, "field 'tabLayout'", CCCommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.IdRes.poi_collect_viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.IdRes.poi_collect_empty, "field 'emptyLayout'", ConstraintLayout.class);
        // textView38 must stay in the layout. findRequiredViewAsType throws if this id or any
        // other id here is missing or has a different type.
        target.tvEmptyTxt = Utils.findRequiredViewAsType(source, R.IdRes.textView38, "field 'tvEmptyTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiCollectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarStateView = null;
        target.tvTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.emptyLayout = null;
        target.tvEmptyTxt = null;
    }
}
