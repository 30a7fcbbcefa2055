/*
 * Fills the four text fields of the bottom unpaid bar from the bar's own view tree and nulls them
 * again on `unbind`.
 */
package com.evnevex.custom.business.detail.old.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderBottomUnpaidView_ViewBinding implements Unbinder {
  public OrderBottomUnpaidView target;

  @UiThread
  public OrderBottomUnpaidView_ViewBinding(OrderBottomUnpaidView target) {
    // The widget is its own search root, so its child views must already be inflated or added when
    // this constructor runs.
    this(target, target);
  }

  @UiThread
  public OrderBottomUnpaidView_ViewBinding(OrderBottomUnpaidView target, View source) {
    this.target = target;

    // Each required lookup checks the view's type as well as the id, so a layout that uses a
    // different view class for one of these ids fails here.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_hint_tv, "field 'hintTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_pay_tv, "field 'confirmTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_price_tv, "field 'priceTv'", TextView.class);
    target.priceInfoTv = Utils.findRequiredViewAsType(source, R.id.order_unpaid_price_info_tv, "field 'priceInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBottomUnpaidView target = this.target;
    // Calling `unbind` twice throws because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTv = null;
    target.confirmTv = null;
    target.priceTv = null;
    target.priceInfoTv = null;
  }
}
