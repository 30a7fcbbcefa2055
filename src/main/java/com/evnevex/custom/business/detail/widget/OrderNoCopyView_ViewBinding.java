/*
 * Binds the order number text view of an OrderNoCopyView and routes taps on the copy icon to the
 * widget's onClickCopy, then undoes both on unbind. The icon is kept on the binding rather than
 * the widget, because unbind needs it to detach the listener.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderNoCopyView_ViewBinding implements Unbinder {
  public OrderNoCopyView target;

  /**
   * Held only so unbind can remove the click listener; the listener itself captures target.
   */
  public View orderNoCopyIv;

  @UiThread
  public OrderNoCopyView_ViewBinding(OrderNoCopyView target) {
    this(target, target);
  }

  @UiThread
  public OrderNoCopyView_ViewBinding(final OrderNoCopyView target, View source) {
    this.target = target;

    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_copy_tv, "field 'orderNoTv'", TextView.class);
    // The untyped lookup is enough here because only setOnClickListener is called on the icon.
    View view = Utils.findRequiredView(source, R.id.order_no_copy_iv, "method 'onClickCopy'");
    orderNoCopyIv = view;
    // The debouncing listener ignores further clicks until the main thread has run its queued
    // re-enable step, so a fast double tap calls onClickCopy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNoCopyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;

    // Removing the listener drops its captured reference to the widget so the binding no longer
    // keeps it reachable.
    orderNoCopyIv.setOnClickListener(null);
    orderNoCopyIv = null;
  }
}
