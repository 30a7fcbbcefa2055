/*
 * Wires TripInfoActivity to its layout by finding eleven views by id within a root view and
 * storing them in the activity's fields. It also attaches debounced click listeners that call
 * onClickCustomService and onClickNext. The constructor must run after the layout exists. unbind
 * then clears every field and listener; it may be called only once, because a second call throws.
 */
package com.evnevex.custom.business.order.trip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.trip.widget.TripInfoTabView;

/**
 * 行程页面
 */
public class TripInfoActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity whose fields were filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    public TripInfoActivity target;

    /**
     * Kept only so unbind can detach the listener; the activity itself has no field for these two
     * clickable layouts.
     */
    public View serviceLayoutView;
    public View nextLayoutView;

    @UiThread
    public TripInfoActivity_ViewBinding(TripInfoActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripInfoActivity_ViewBinding(final TripInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.trip_info_toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.trip_info_title_tv, "field 'titleTv'", TextView.class);
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.trip_info_subtitle_tv, "field 'subTitleTv'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.trip_info_content_layout, "field 'contentLayout'", FrameLayout.class);
        target.tabView = Utils.findRequiredViewAsType(source, R.id.trip_info_tab_view, "field 'tabView'", TripInfoTabView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.trip_info_viewpager, "field 'viewPager'", ViewPager.class);
        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", FrameLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.trip_info_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);

        // No cast is needed here because the field takes any View.
        target.scrimView = Utils.findRequiredView(source, R.id.trip_info_scrim_view, "field 'scrimView'");
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.trip_info_next_tv, "field 'nextTv'", TextView.class);
        target.nextHintTv = Utils.findRequiredViewAsType(source, R.id.trip_info_next_hint_tv, "field 'nextHintTv'", TextView.class);

        View view;
        // The listener captures the final target parameter rather than this.target, so nulling the
        // field later does not disconnect it.
        view = Utils.findRequiredView(source, R.id.trip_info_service_layput, "method 'onClickCustomService'");
        serviceLayoutView = view;
        // A debouncing listener ignores further clicks that arrive before the pending one is
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCustomService();
            }
        });
        view = Utils.findRequiredView(source, R.id.trip_info_next_layout, "method 'onClickNext'");
        nextLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TripInfoActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleTv = null;
        target.subTitleTv = null;
        target.contentLayout = null;
        target.tabView = null;
        target.viewPager = null;
        target.fragmentLayout = null;
        target.appbarLayout = null;
        target.scrimView = null;
        target.nextTv = null;
        target.nextHintTv = null;

        // Listeners are removed explicitly because they still reference the activity through the
        // captured parameter, which would keep it reachable from the views.
        serviceLayoutView.setOnClickListener(null);
        serviceLayoutView = null;
        nextLayoutView.setOnClickListener(null);
        nextLayoutView = null;
    }
}
