/*
 * Wraps a LinearLayout-rooted order confirm layout: a toolbar, a scroll view and a parent layout,
 * a header, a contacts editor, a switch and a bottom unpaid view. All seven are looked up by
 * findViewById inside the constructor. bind therefore only casts the root and succeeds whether or
 * not each id is present, leaving absent views null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_order_confirm.xml. */
public final class ActivityOrderConfirmBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout confirmParentLayout;

  @NonNull
  public final com.evnevex.custom.business.detail.old.widget.OrderConfirmHeaderView headerView;

  @NonNull
  public final com.evnevex.custom.business.detail.old.widget.OrderContactsEditView contactsView;

  @NonNull
  public final com.evnevex.custom.core.widget.ShSwitchView insuranceSwitch;

  @NonNull
  public final com.evnevex.custom.business.detail.old.widget.OrderBottomUnpaidView orderConfirmUnpaidView;

  /**
   * Each field is assigned from one findViewById call; the constructor holds no other logic and
   * runs once per bind.
   */
  private ActivityOrderConfirmBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.scrollView = rootView.findViewById(R.id.scroll_view);
    this.confirmParentLayout = rootView.findViewById(R.id.confirm_parent_layout);
    this.headerView = rootView.findViewById(R.id.header_view);
    this.contactsView = rootView.findViewById(R.id.contacts_view);
    this.insuranceSwitch = rootView.findViewById(R.id.insurance_switch);
    this.orderConfirmUnpaidView = rootView.findViewById(R.id.order_confirm_unpaid_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand so the returned view is the inflated root itself, not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderConfirmBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityOrderConfirmBinding((android.widget.LinearLayout) rootView);
  }
}
