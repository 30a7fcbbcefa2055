/*
 * Binds a service promise dialog's item title and description TextViews, and makes both the close
 * icon and the confirm text call onClickClose through debounced listeners. The two clickable views
 * are held here, not in the dialog, so unbind can strip their listeners after nulling the dialog's
 * fields. A second unbind throws.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ServicePromiseDialog_ViewBinding implements Unbinder {
  public ServicePromiseDialog target;

  public View closeClickView;

  public View confirmClickView;

  @UiThread
  public ServicePromiseDialog_ViewBinding(final ServicePromiseDialog target, View source) {
    this.target = target;

    View view;
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.service_promise_item_title_tv, "field 'itemTitleTv'", TextView.class);
    target.itemDescTv = Utils.findRequiredViewAsType(source, R.id.service_promise_item_desc_tv, "field 'itemDescTv'", TextView.class);
    // Found without a cast because only its click is needed; the dialog gets no field for it.
    view = Utils.findRequiredView(source, R.id.service_promise_close_iv, "method 'onClickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The confirm view routes to the same onClickClose handler, so a tap on either runs identical
    // code.
    view = Utils.findRequiredView(source, R.id.service_promise_confirm_tv, "method 'onClickClose'");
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
    ServicePromiseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTv = null;
    target.itemDescTv = null;

    // Both listeners are cleared so neither view keeps the dialog reachable through its anonymous
    // class.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
