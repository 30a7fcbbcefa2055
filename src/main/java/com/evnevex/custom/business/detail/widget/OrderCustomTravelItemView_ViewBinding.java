/*
 * Binds the title and time text views of an OrderCustomTravelItemView by id, and releases them in
 * unbind. A bind is expected to be followed by exactly one unbind.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderCustomTravelItemView_ViewBinding implements Unbinder {
  public OrderCustomTravelItemView target;

  @UiThread
  public OrderCustomTravelItemView_ViewBinding(OrderCustomTravelItemView target) {
    this(target, target);
  }

  @UiThread
  public OrderCustomTravelItemView_ViewBinding(OrderCustomTravelItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_title_tv, "field 'titleTv'", TextView.class);
    // Any missing id throws at construction time, so a layout without this view fails as soon as
    // the binding is built.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomTravelItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeated unbind throws IllegalStateException rather
    // than nulling fields twice.
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
  }
}
