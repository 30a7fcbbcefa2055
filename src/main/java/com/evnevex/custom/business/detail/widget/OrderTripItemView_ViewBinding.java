/*
 * Binds an OrderTripItemView's day text view and day layout, a subtitle text view and a nested
 * OrderTripRoutesView from a root view, and nulls the four fields on unbind. The nested routes
 * widget has its own binding that fills its own fields.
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

public class OrderTripItemView_ViewBinding implements Unbinder {
  public OrderTripItemView target;

  @UiThread
  public OrderTripItemView_ViewBinding(OrderTripItemView target) {
    // Search root is the widget itself.
    this(target, target);
  }

  @UiThread
  public OrderTripItemView_ViewBinding(OrderTripItemView target, View source) {
    this.target = target;

    // The field name tayTv differs from the order_trip_day_tv id; the description string uses the
    // field name.
    target.tayTv = Utils.findRequiredViewAsType(source, R.id.order_trip_day_tv, "field 'tayTv'", TextView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.order_trip_day_layout, "field 'dayLayout'", LinearLayout.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_trip_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // The typed lookup requires the element under this id to be an OrderTripRoutesView or a
    // subclass.
    target.toutesView = Utils.findRequiredViewAsType(source, R.id.order_trip_routes_view, "field 'toutesView'", OrderTripRoutesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTripItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Makes a repeated unbind fail at the guard.
    this.target = null;

    target.tayTv = null;
    target.dayLayout = null;
    target.subtitleTv = null;
    target.toutesView = null;
  }
}
