/*
 * Binds a PoaCouponListActivity's toolbar and coupon list into its fields and clears both on
 * unbind.
 */
package com.evnevex.custom.business.order.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class PoaCouponListActivity_ViewBinding implements Unbinder {
  public PoaCouponListActivity target;

  @UiThread
  public PoaCouponListActivity_ViewBinding(PoaCouponListActivity target) {
    // The decor view must already contain the layout, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoaCouponListActivity_ViewBinding(PoaCouponListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poa_coupon_list_toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the view under this id is absent or is not a CCList.
    target.ccList = Utils.findRequiredViewAsType(source, R.id.poa_coupon_list_view, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaCouponListActivity target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ccList = null;
  }
}
