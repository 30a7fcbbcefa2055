/*
 * Binds a CouponActivity's spacer, toolbar, code input, coupon list and empty-state layout into
 * its fields, and routes clicks on one exchange control to onClickExchange. That control is kept
 * only in view1 so unbind can remove its listener. unbind clears all five fields and the listener,
 * and throws if it runs a second time.
 */
package com.evnevex.custom.business.order.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class CouponActivity_ViewBinding implements Unbinder {
  public CouponActivity target;

  public View view1;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // The decor view is the search root, so the activity's layout must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    target.spaceView = Utils.findRequiredView(source, R.id.coupon_space_view, "field 'spaceView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.coupon_toolbar, "field 'toolbar'", Toolbar.class);
    // The found view must be an EditText; another widget type under this id makes binding throw.
    target.getEt = Utils.findRequiredViewAsType(source, R.id.coupon_get_et, "field 'getEt'", EditText.class);
    target.ccListView = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerview, "field 'ccListView'", CCList.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.coupon_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    View view;
    // This control is not assigned to any activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.coupon_get_tv, "method 'onClickExchange'");
    view1 = view;
    // The debouncing listener ignores taps made before the main thread has handled the previous
    // one, so a double tap exchanges once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.toolbar = null;
    target.getEt = null;
    target.ccListView = null;
    target.emptyLayout = null;

    // Clearing the listener releases the captured activity from the view.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
