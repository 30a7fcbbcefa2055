/*
 * Binds a ChooseCouponActivity's spacer, toolbar, coupon list and empty-state layout into its
 * fields, and wires two clickable views to onClickNonuseCoupon and onClickDisabledCoupon. The
 * clickable views are not stored on the activity; view1 and view2 hold them only so unbind can
 * remove their listeners. unbind clears the four fields, detaches both listeners and throws if
 * called twice.
 */
package com.evnevex.custom.business.order.coupon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  public ChooseCouponActivity target;

  public View view1;

  public View view2;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // Searches the window's decor view, so the content view must be set before binding or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
    this.target = target;

    // No type is checked here, so spaceView can be any View found under this id.
    target.spaceView = Utils.findRequiredView(source, R.id.choose_coupon_space_view, "field 'spaceView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.choose_coupon_toolbar, "field 'toolbar'", Toolbar.class);
    target.ccListView = Utils.findRequiredViewAsType(source, R.id.choose_coupon_recyclerview, "field 'ccListView'", CCList.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.choose_coupon_empty_layout, "field 'emptyLayout'", LinearLayout.class);
    View view;
    // This view is looked up only for its click handler; the description therefore names just the
    // method.
    view = Utils.findRequiredView(source, R.id.choose_coupon_nonuse_tv, "method 'onClickNonuseCoupon'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNonuseCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_coupon_disabled_tv, "method 'onClickDisabledCoupon'");
    view2 = view;
    // Repeated quick taps are debounced, so the disabled-coupon handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDisabledCoupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spaceView = null;
    target.toolbar = null;
    target.ccListView = null;
    target.emptyLayout = null;

    // Listeners capture the final activity, so they are removed to keep the views from holding it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
