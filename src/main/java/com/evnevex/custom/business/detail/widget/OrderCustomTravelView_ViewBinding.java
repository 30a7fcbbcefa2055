/*
 * Binds five views of an OrderCustomTravelView: title, time, a price container, the price text and
 * a description. unbind releases them again. The title and time ids are the same ones the travel
 * item view uses, so the two layouts share those names.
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

public class OrderCustomTravelView_ViewBinding implements Unbinder {
  public OrderCustomTravelView target;

  @UiThread
  public OrderCustomTravelView_ViewBinding(OrderCustomTravelView target) {
    this(target, target);
  }

  @UiThread
  public OrderCustomTravelView_ViewBinding(OrderCustomTravelView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_time_tv, "field 'timeTv'", TextView.class);
    // The price container is cast to LinearLayout. If the layout declares another ViewGroup type
    // under this id, construction throws rather than storing a wrong type.
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_price_layout, "field 'priceLayout'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_price_tv, "field 'priceTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.order_custom_travel_desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomTravelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target here is what lets a second unbind detect itself and throw.
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    // After unbind, all five fields are null, so code on the view that still reads them will hit a
    // NullPointerException.
    target.priceLayout = null;
    target.priceTv = null;
    target.descTv = null;
  }
}
