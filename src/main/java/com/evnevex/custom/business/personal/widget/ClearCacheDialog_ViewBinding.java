/*
 * Connects the cancel and confirm views of a ClearCacheDialog, found under a root view the caller
 * passes in, to the dialog's single onClick(View) handler, and removes that wiring in unbind.
 * Because both views share one handler, onClick must tell them apart by the view it receives.
 */
package com.evnevex.custom.business.personal.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ClearCacheDialog_ViewBinding implements Unbinder {
  public ClearCacheDialog target;

  public View cacheCancelView;

  public View cacheConfirmView;

  @UiThread
  public ClearCacheDialog_ViewBinding(final ClearCacheDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_cache_cancel_tv, "method 'onClick'");
    cacheCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cache_confirm_tv, "method 'onClick'");
    cacheConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous listeners' reference to the dialog, so the views
    // no longer keep it reachable; a second unbind throws earlier because target is already null.
    cacheCancelView.setOnClickListener(null);
    cacheCancelView = null;
    cacheConfirmView.setOnClickListener(null);
    cacheConfirmView = null;
  }
}
