/*
 * Binds the coupon list and loading layout of a ReceiveCouponDialog and routes clicks on the close
 * icon to its onClickClose. Only the two-argument constructor exists, so the caller must pass the
 * root view that holds these ids. The binder keeps the close icon itself, because unbind must
 * detach the listener from it as well as clear the dialog's fields.
 */
package com.evnevex.custom.business.order.coupon.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {
  public ReceiveCouponDialog target;

  public View closeIv;

  @UiThread
  public ReceiveCouponDialog_ViewBinding(final ReceiveCouponDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_receive_coupon_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    closeIv = Utils.findRequiredView(source, R.id.dialog_receive_coupon_close_iv, "method 'onClickClose'");
    // Rapid repeat clicks are debounced before they reach onClickClose.
    closeIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickClose();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceiveCouponDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    closeIv.setOnClickListener(null);
    closeIv = null;
  }
}
