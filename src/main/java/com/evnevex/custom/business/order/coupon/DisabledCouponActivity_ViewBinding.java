/*
 * Binds a DisabledCouponActivity's spacer, toolbar, coupon list and empty-state layout into its
 * fields and clears them on unbind. No click handlers are wired, so unbind only drops the four
 * references and the target link, throwing on a repeat call.
 */
package com.evnevex.custom.business.order.coupon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class DisabledCouponActivity_ViewBinding implements Unbinder {
  public DisabledCouponActivity target;

  @UiThread
  public DisabledCouponActivity_ViewBinding(DisabledCouponActivity target) {
    // Uses the window's decor view as the root, which requires the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisabledCouponActivity_ViewBinding(DisabledCouponActivity target, View source) {
    this.target = target;

    // Any missing id throws at once, naming the field, so all four views must exist in the layout.
    target.spaceView = Utils.findRequiredView(source, R.id.disabled_coupon_space_view, "field 'spaceView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.disabled_coupon_toolbar, "field 'toolbar'", Toolbar.class);
    target.ccListView = Utils.findRequiredViewAsType(source, R.id.disabled_coupon_recyclerview, "field 'ccListView'", CCList.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.disabled_coupon_empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisabledCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.spaceView = null;
    target.toolbar = null;
    target.ccListView = null;
    target.emptyLayout = null;
  }
}
