/*
 * Binds an OrderTransferExplainView's two parallel blocks, pickup and send, each a title text
 * view, a description text view and a RelativeLayout container, from a root view. Unbind nulls all
 * six fields. The pickup and send ids differ only in their pickup or send part, so the two blocks
 * are bound identically.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderTransferExplainView_ViewBinding implements Unbinder {
  public OrderTransferExplainView target;

  @UiThread
  public OrderTransferExplainView_ViewBinding(OrderTransferExplainView target) {
    // The widget is both target and search root.
    this(target, target);
  }

  @UiThread
  public OrderTransferExplainView_ViewBinding(OrderTransferExplainView target, View source) {
    this.target = target;

    target.pickupTitleTv = Utils.findRequiredViewAsType(source, R.id.transfer_pickup_explain_title_tv, "field 'pickupTitleTv'", TextView.class);
    target.pickupDescTv = Utils.findRequiredViewAsType(source, R.id.transfer_pickup_explain_desc_tv, "field 'pickupDescTv'", TextView.class);
    // The container must be a RelativeLayout or subclass; a different layout class under this id
    // throws at bind time.
    target.pickupLayout = Utils.findRequiredViewAsType(source, R.id.transfer_pickup_explain_layout, "field 'pickupLayout'", RelativeLayout.class);
    target.sendTitleTv = Utils.findRequiredViewAsType(source, R.id.transfer_send_explain_title_tv, "field 'sendTitleTv'", TextView.class);
    target.sendDescTv = Utils.findRequiredViewAsType(source, R.id.transfer_send_explain_desc_tv, "field 'sendDescTv'", TextView.class);
    // Same rule as the pickup container.
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.transfer_send_explain_layout, "field 'sendLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTransferExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind throws at the guard.
    this.target = null;

    target.pickupTitleTv = null;
    target.pickupDescTv = null;
    target.pickupLayout = null;
    target.sendTitleTv = null;
    target.sendDescTv = null;
    target.sendLayout = null;
  }
}
