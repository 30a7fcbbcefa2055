/*
 * Wires a transfer tab view. The pickup and send tab TextViews become fields and switch tabs
 * through onSwitchToPickup and onSwitchToSend. The two indicator lines, the content FrameLayout
 * and the submit TextView are plain fields, and the platform layout only gets a click that calls
 * onClickPlatform. Each clickable view is stored in this binding so unbind can detach its listener
 * after clearing the six target fields. Lookups run in constructor order, and the first missing id
 * throws, leaving later fields unset.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TransferTabView_ViewBinding implements Unbinder {
  public TransferTabView target;

  public View pickupTabClickView;

  public View sendTabClickView;

  public View platformLayoutClickView;

  @UiThread
  public TransferTabView_ViewBinding(TransferTabView target) {
    // Uses the tab view as its own search root.
    this(target, target);
  }

  @UiThread
  public TransferTabView_ViewBinding(final TransferTabView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.transfer_tab_pickup_tv, "field 'tabPickupTv' and method 'onSwitchToPickup'");
    target.tabPickupTv = Utils.castView(view, R.id.transfer_tab_pickup_tv, "field 'tabPickupTv'", TextView.class);
    pickupTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchToPickup();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_tab_send_tv, "field 'tabSendTv' and method 'onSwitchToSend'");
    target.tabSendTv = Utils.castView(view, R.id.transfer_tab_send_tv, "field 'tabSendTv'", TextView.class);
    sendTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchToSend();
      }
    });
    target.tabPickupLine = Utils.findRequiredView(source, R.id.transfer_tab_pickup_line, "field 'tabPickupLine'");
    target.tabSendLine = Utils.findRequiredView(source, R.id.transfer_tab_send_line, "field 'tabSendLine'");
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.transfer_tab_container_layout, "field 'containerLayout'", FrameLayout.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.transfer_submit_tv, "field 'submitTv'", TextView.class);
    // This view is needed only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.transfer_platform_layout, "method 'onClickPlatform'");
    platformLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlatform();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPickupTv = null;
    target.tabSendTv = null;
    target.tabPickupLine = null;
    target.tabSendLine = null;
    target.containerLayout = null;
    target.submitTv = null;

    // Three listeners are cleared here, matching the three views wired in the constructor; adding
    // a click view there needs a matching line here.
    pickupTabClickView.setOnClickListener(null);
    pickupTabClickView = null;
    sendTabClickView.setOnClickListener(null);
    sendTabClickView = null;
    platformLayoutClickView.setOnClickListener(null);
    platformLayoutClickView = null;
  }
}
