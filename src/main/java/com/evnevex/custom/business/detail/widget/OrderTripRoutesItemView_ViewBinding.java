/*
 * Fills the point, hint, title and subtitle fields of an OrderTripRoutesItemView from a root view
 * and nulls them on unbind. It uses the same four order_routes ids as OrderRoutesItemView's
 * binding but binds neither a delete view nor a distance hint.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderTripRoutesItemView_ViewBinding implements Unbinder {
  public OrderTripRoutesItemView target;

  @UiThread
  public OrderTripRoutesItemView_ViewBinding(OrderTripRoutesItemView target) {
    // The widget searches its own subtree.
    this(target, target);
  }

  @UiThread
  public OrderTripRoutesItemView_ViewBinding(OrderTripRoutesItemView target, View source) {
    this.target = target;

    // Untyped lookup: only the presence of the id is checked, any View type passes.
    target.pointView = Utils.findRequiredView(source, R.id.order_routes_point_view, "field 'pointView'");
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.order_routes_hint_tv, "field 'hintTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_routes_subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTripRoutesItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind fails at the guard above.
    this.target = null;

    target.pointView = null;
    target.hintTv = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
