/*
 * Binds the confirm screen's seven views onto fields of the activity, looking each one up by id in
 * a root view, and clears those fields again when `unbind` is called. One constructor collects all
 * the views and the `unbind` method releases them. The `target` field links the two calls and also
 * marks whether the binding is still live.
 */
package com.evnevex.custom.business.detail.old;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.old.widget.OrderBottomUnpaidView;
import com.evnevex.custom.business.detail.old.widget.OrderConfirmHeaderView;
import com.evnevex.custom.business.detail.old.widget.OrderContactsEditView;
import com.evnevex.custom.business.detail.widget.OrderInsuranceView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  public OrderConfirmActivity target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The window's decor view serves as the search root, so this constructor only works after the
    // activity has set its content view. Before that the lookups find nothing and the binding
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing or the view has another type. The
    // quoted text names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_confirm_toolbar, "field 'toolbar'", Toolbar.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.confirm_header_view, "field 'headerView'", OrderConfirmHeaderView.class);
    target.contactsView = Utils.findRequiredViewAsType(source, R.id.confirm_contacts_view, "field 'contactsView'", OrderContactsEditView.class);
    target.insuranceView = Utils.findRequiredViewAsType(source, R.id.confirm_insurance_view, "field 'insuranceView'", OrderInsuranceView.class);
    target.unpaidView = Utils.findRequiredViewAsType(source, R.id.order_confirm_unpaid_view, "field 'unpaidView'", OrderBottomUnpaidView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.confirm_parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.order_confirm_scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A null `target` means `unbind` already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.headerView = null;
    target.contactsView = null;
    target.insuranceView = null;
    target.unpaidView = null;
    target.parentLayout = null;
    target.mScrollView = null;
  }
}
