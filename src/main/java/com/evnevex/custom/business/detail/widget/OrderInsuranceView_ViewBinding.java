/*
 * Wires an OrderInsuranceView's title view, explanation text and switch, and sends taps on the
 * explanation text to the view's onClick. The constructor stores the clicked view in
 * insuranceExplainView. unbind nulls the three fields, detaches that listener, and throws if
 * called twice.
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
import com.evnevex.custom.core.widget.ShSwitchView;

public class OrderInsuranceView_ViewBinding implements Unbinder {
  public OrderInsuranceView target;

  /**
   * Kept apart from target.insuranceExplainTv because the target's fields are cleared first in
   * unbind, and the listener must still be removable afterwards.
   */
  public View insuranceExplainView;

  @UiThread
  public OrderInsuranceView_ViewBinding(OrderInsuranceView target) {
    this(target, target);
  }

  @UiThread
  public OrderInsuranceView_ViewBinding(final OrderInsuranceView target, View source) {
    this.target = target;

    View view;
    // The title is another custom view, OrderItemTitleView, so its own children are bound by that
    // type, not here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.confirm_insurance_title_view, "field 'titleView'", OrderItemTitleView.class);
    view = Utils.findRequiredView(source, R.id.confirm_insurance_explain_tv, "field 'insuranceExplainTv' and method 'onClick'");
    target.insuranceExplainTv = Utils.castView(view, R.id.confirm_insurance_explain_tv, "field 'insuranceExplainTv'", TextView.class);
    insuranceExplainView = view;
    // Repeated quick taps reach target.onClick only once, through ButterKnife's debouncing. The
    // anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // ShSwitchView comes from the core widget package; a view of any other class under this id
    // throws at bind time.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.confirm_insurance_switch_view, "field 'switchView'", ShSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInsuranceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.insuranceExplainTv = null;
    target.switchView = null;

    // Detaching here keeps the explanation view from holding the target through the listener once
    // the binding is released.
    insuranceExplainView.setOnClickListener(null);
    insuranceExplainView = null;
  }
}
