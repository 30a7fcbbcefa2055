/*
 * Binds nine views of an OrderTripRoutesView from a root view and nulls the same nine on unbind.
 * These are the top and bottom hint, title and subtitle text views, a container layout, a bottom
 * point view and a DashView. It uses the same ids as OrderRoutesView's binding but has no delete
 * view field. A layout with an extra delete view element is therefore still accepted, and one
 * without it also binds.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.DashView;

public class OrderTripRoutesView_ViewBinding implements Unbinder {
  public OrderTripRoutesView target;

  @UiThread
  public OrderTripRoutesView_ViewBinding(OrderTripRoutesView target) {
    // Passing target as source makes the widget its own search root.
    this(target, target);
  }

  @UiThread
  public OrderTripRoutesView_ViewBinding(OrderTripRoutesView target, View source) {
    this.target = target;

    // The top and bottom rows are told apart only by the top or bottom part of each id, so a
    // swapped id in the layout silently swaps the rows.
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_top_tv, "field 'topHintTv'", TextView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_top_tv, "field 'topTitleTv'", TextView.class);
    target.topSubtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_top_tv, "field 'topSubtitleTv'", TextView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_bottom_tv, "field 'bottomHintTv'", TextView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_bottom_tv, "field 'bottomTitleTv'", TextView.class);
    target.bottomSubtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_bottom_tv, "field 'bottomSubtitleTv'", TextView.class);
    // containerLayout must be a LinearLayout or subclass; other container types fail the typed
    // lookup.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.order_routes_container_layout, "field 'containerLayout'", LinearLayout.class);
    // Untyped lookup, so any View passes as long as the id exists.
    target.pointBottomView = Utils.findRequiredView(source, R.id.order_routes_point_bottom_view, "field 'pointBottomView'");
    // Must be the core DashView or a subclass; a plain View under this id throws during
    // construction.
    target.dashview = Utils.findRequiredViewAsType(source, R.id.order_routes_dashview, "field 'dashview'", DashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTripRoutesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw at the guard.
    this.target = null;

    target.topHintTv = null;
    target.topTitleTv = null;
    target.topSubtitleTv = null;
    target.bottomHintTv = null;
    target.bottomTitleTv = null;
    target.bottomSubtitleTv = null;
    target.containerLayout = null;
    target.pointBottomView = null;
    target.dashview = null;
  }
}
