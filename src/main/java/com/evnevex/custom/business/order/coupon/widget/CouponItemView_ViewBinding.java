/*
 * Fills the seven text fields of a CouponItemView from views found by id under a root view, and
 * nulls them all on unbind so the view no longer holds them. Each lookup is required: a missing id
 * or a view of another class throws at construction, and the quoted field name goes into the
 * message.
 */
package com.evnevex.custom.business.order.coupon.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CouponItemView_ViewBinding implements Unbinder {
  public CouponItemView target;

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target) {
    this(target, target);
  }

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target, View source) {
    // The target is stored before the lookups so unbind can later reach the same object; if any
    // lookup throws, the constructor fails and no binder is returned.
    this.target = target;

    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_price_tv, "field 'priceTv'", TextView.class);
    target.conditionTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_condition_tv, "field 'conditionTv'", TextView.class);
    target.pricetextTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_pricetext_tv, "field 'pricetextTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_time_tv, "field 'timeTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_state_tv, "field 'stateTv'", TextView.class);
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_line_tv, "field 'lineTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CouponItemView target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before releasing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.conditionTv = null;
    target.pricetextTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.stateTv = null;
    target.lineTv = null;
  }
}
