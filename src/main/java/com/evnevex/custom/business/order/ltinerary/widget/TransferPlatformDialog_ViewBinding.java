/*
 * Attaches debounced click listeners to a transfer platform dialog's close icon and confirm text,
 * both calling onClickClose, and binds no fields on the dialog. unbind drops the target and
 * detaches both listeners, once.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TransferPlatformDialog_ViewBinding implements Unbinder {
  public TransferPlatformDialog target;

  public View closeClickView;

  public View confirmClickView;

  @UiThread
  public TransferPlatformDialog_ViewBinding(final TransferPlatformDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.transfer_platform_close_iv, "method 'onClickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // Same handler as the close icon, so both controls behave identically.
    view = Utils.findRequiredView(source, R.id.transfer_platform_confirm_tv, "method 'onClickClose'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unlike the other bindings, this checks and nulls the field directly with no local copy,
    // since no dialog fields need clearing; a second call still throws before touching the already
    // nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
