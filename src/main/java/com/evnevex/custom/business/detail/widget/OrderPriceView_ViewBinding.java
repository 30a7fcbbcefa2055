/*
 * Looks up the price views of an OrderPriceView under a root view: actual, total, subtitle and
 * title text and an arrow image. It stores each view on the widget, and unbind nulls the same five
 * fields. Each lookup throws, naming the field from its description string, if the id is absent or
 * the view has another type.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderPriceView_ViewBinding implements Unbinder {
  public OrderPriceView target;

  @UiThread
  public OrderPriceView_ViewBinding(OrderPriceView target) {
    // The widget is both target and search root.
    this(target, target);
  }

  @UiThread
  public OrderPriceView_ViewBinding(OrderPriceView target, View source) {
    this.target = target;

    // Lookups run in order, so if a later one throws, the fields before it stay assigned on
    // target.
    target.actualPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_actual_tv, "field 'actualPriceTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_total_tv, "field 'totalPriceTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_price_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.order_price_title_tv, "field 'titleTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.order_price_arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPriceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.actualPriceTv = null;
    target.totalPriceTv = null;
    target.subtitleTv = null;
    target.titleTv = null;
    target.arrowIv = null;
  }
}
