/*
 * Binds ten views of an OrderRoutesView from a root view. These are the top and bottom hint, title
 * and subtitle text views, a container layout, a delete view, a bottom point view and a DashView.
 * Construction stores them on the widget and unbind nulls the same ten fields. After unbind the
 * binding keeps no target and cannot be used again, since a second call throws.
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

public class OrderRoutesView_ViewBinding implements Unbinder {
  public OrderRoutesView target;

  @UiThread
  public OrderRoutesView_ViewBinding(OrderRoutesView target) {
    // Passing target as source makes the widget's own subtree the search scope.
    this(target, target);
  }

  @UiThread
  public OrderRoutesView_ViewBinding(OrderRoutesView target, View source) {
    this.target = target;

    // The top and bottom rows use parallel ids that differ only in their top or bottom part.
    // Swapping them in the layout swaps which row each field refers to without any error.
    target.topHintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_top_tv, "field 'topHintTv'", TextView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_top_tv, "field 'topTitleTv'", TextView.class);
    target.topSubtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_top_tv, "field 'topSubtitleTv'", TextView.class);
    target.bottomHintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_bottom_tv, "field 'bottomHintTv'", TextView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_bottom_tv, "field 'bottomTitleTv'", TextView.class);
    target.bottomSubtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_bottom_tv, "field 'bottomSubtitleTv'", TextView.class);
    // Both containerLayout and deleteView are cast to LinearLayout, so the layout must use that
    // class or a subclass for each id.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.order_routes_container_layout, "field 'containerLayout'", LinearLayout.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.order_routes_delete_view, "field 'deleteView'", LinearLayout.class);
    // pointBottomView is looked up untyped, so only presence is enforced and any View works.
    target.pointBottomView = Utils.findRequiredView(source, R.id.order_routes_point_bottom_view, "field 'pointBottomView'");
    // The view under this id must be the core DashView or a subclass; a plain View there fails the
    // type check.
    target.dashview = Utils.findRequiredViewAsType(source, R.id.order_routes_dashview, "field 'dashview'", DashView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRoutesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any later unbind into the exception above.
    this.target = null;

    target.topHintTv = null;
    target.topTitleTv = null;
    target.topSubtitleTv = null;
    target.bottomHintTv = null;
    target.bottomTitleTv = null;
    target.bottomSubtitleTv = null;
    target.containerLayout = null;
    target.deleteView = null;
    target.pointBottomView = null;
    target.dashview = null;
  }
}
