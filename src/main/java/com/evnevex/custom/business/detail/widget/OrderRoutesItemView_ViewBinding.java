/*
 * Fills the six child-view fields of an OrderRoutesItemView from a root view and nulls them on
 * unbind. The point, hint, title and subtitle lookups use the same ids as
 * OrderTripRoutesItemView's binding. A layout used by either widget must therefore define those
 * four ids.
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

public class OrderRoutesItemView_ViewBinding implements Unbinder {
  public OrderRoutesItemView target;

  @UiThread
  public OrderRoutesItemView_ViewBinding(OrderRoutesItemView target) {
    // Single-argument form: the widget searches its own subtree.
    this(target, target);
  }

  @UiThread
  public OrderRoutesItemView_ViewBinding(OrderRoutesItemView target, View source) {
    this.target = target;

    // pointView uses the untyped lookup, so any View subclass satisfies it and only its presence
    // is checked.
    target.pointView = Utils.findRequiredView(source, R.id.order_routes_point_view, "field 'pointView'");
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_tv, "field 'hintTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // deleteView must be a LinearLayout or a subclass of it; any other container type under this
    // id fails at bind time.
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.order_routes_delete_view, "field 'deleteView'", LinearLayout.class);
    target.distanceHintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_distance_hint_tv, "field 'distanceHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRoutesItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields are nulled only after the guard, so a failed second call leaves nothing half cleared.
    this.target = null;

    target.pointView = null;
    target.hintTv = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.deleteView = null;
    target.distanceHintTv = null;
  }
}
