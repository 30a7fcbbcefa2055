/*
 * Looks up the radio image and the nested CouponItemView inside a root view and stores them on the
 * target ChooseCouponItemView, then nulls both fields again on unbind. The constructor must run
 * before the target uses either field, and unbind may run only once.
 */
package com.evnevex.custom.business.order.coupon.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ChooseCouponItemView_ViewBinding implements Unbinder {
  public ChooseCouponItemView target;

  /**
   * Uses the target itself as the root view, so both ids must be in its own hierarchy.
   */
  @UiThread
  public ChooseCouponItemView_ViewBinding(ChooseCouponItemView target) {
    this(target, target);
  }

  @UiThread
  public ChooseCouponItemView_ViewBinding(ChooseCouponItemView target, View source) {
    this.target = target;

    target.radioView = Utils.findRequiredViewAsType(source, R.id.choose_coupon_radio_view, "field 'radioView'", ImageView.class);
    target.couponItemView = Utils.findRequiredViewAsType(source, R.id.choose_coupon_item_view, "field 'couponItemView'", CouponItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseCouponItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioView = null;
    target.couponItemView = null;
  }
}
