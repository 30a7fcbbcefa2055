/*
 * Binds the reason text and the embedded CouponItemView of a DisabledCouponItemView by id, and
 * releases both on unbind. The item is looked up as CouponItemView, so the view under that id must
 * be of that class or the lookup throws.
 */
package com.evnevex.custom.business.order.coupon.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class DisabledCouponItemView_ViewBinding implements Unbinder {
  public DisabledCouponItemView target;

  @UiThread
  public DisabledCouponItemView_ViewBinding(DisabledCouponItemView target) {
    // The target also serves as the root view that is searched.
    this(target, target);
  }

  @UiThread
  public DisabledCouponItemView_ViewBinding(DisabledCouponItemView target, View source) {
    this.target = target;

    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.disabled_coupon_reason_tv, "field 'reasonTv'", TextView.class);
    target.couponItemView = Utils.findRequiredViewAsType(source, R.id.disabled_coupon_item_view, "field 'couponItemView'", CouponItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DisabledCouponItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonTv = null;
    target.couponItemView = null;
  }
}
