/*
 * Binds eight child views of a ReceiveCouponView by id under a root view and nulls them on unbind.
 * Several text ids are the same ones bound for CouponItemView, so any layout searched here must
 * carry those item_coupon ids too. Typed lookups throw when a view is missing or of another class,
 * while leftView is looked up untyped, so any View is accepted for it.
 */
package com.evnevex.custom.business.order.coupon.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ReceiveCouponView_ViewBinding implements Unbinder {
  public ReceiveCouponView target;

  @UiThread
  public ReceiveCouponView_ViewBinding(ReceiveCouponView target) {
    this(target, target);
  }

  @UiThread
  public ReceiveCouponView_ViewBinding(ReceiveCouponView target, View source) {
    this.target = target;

    target.priceTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_price_tv, "field 'priceTv'", TextView.class);
    target.conditionTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_condition_tv, "field 'conditionTv'", TextView.class);
    target.pricetextTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_pricetext_tv, "field 'pricetextTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_time_tv, "field 'timeTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.item_coupon_state_iv, "field 'stateIv'", ImageView.class);
    // receiveTv is looked up as ImageView, so the view under item_coupon_receive_tv must be an
    // ImageView.
    target.receiveTv = Utils.findRequiredViewAsType(source, R.id.item_coupon_receive_tv, "field 'receiveTv'", ImageView.class);
    target.leftView = Utils.findRequiredView(source, R.id.item_coupon_left_view, "field 'leftView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceiveCouponView target = this.target;
    // Throws on a second call, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTv = null;
    target.conditionTv = null;
    target.pricetextTv = null;
    target.titleTv = null;
    target.timeTv = null;
    target.stateIv = null;
    target.receiveTv = null;
    target.leftView = null;
  }
}
