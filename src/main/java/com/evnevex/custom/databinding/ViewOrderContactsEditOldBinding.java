/*
 * Wraps one inflated view_order_contacts_edit_old tree. It exposes a title view, a name input, a
 * phone input, an area code layout and an area code text view. inflate builds the tree and calls
 * bind. bind casts the root to LinearLayout, and the constructor resolves the five children by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_contacts_edit_old.xml. */
public final class ViewOrderContactsEditOldBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * OrderItemTitleView comes from the detail widget package.
   */
  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderItemTitleView titleView;

  /**
   * This OrderInputView comes from the detail.old.widget package. It is a different class from the
   * one with the same simple name in detail.widget, so instances of the two are not
   * interchangeable.
   */
  @NonNull
  public final com.evnevex.custom.business.detail.old.widget.OrderInputView nameEditView;

  /**
   * The LinearLayout that holds the area code, found by its own id inside the root.
   */
  @NonNull
  public final android.widget.LinearLayout areaCodeLayout;

  @NonNull
  public final android.widget.TextView areaCodeTv;

  @NonNull
  public final com.evnevex.custom.business.detail.old.widget.OrderInputView phoneEditView;

  /**
   * Each lookup searches only this root; the id area_code_tv is resolved here independently of any
   * other layout that uses it.
   */
  private ViewOrderContactsEditOldBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.title_view);
    this.nameEditView = rootView.findViewById(R.id.name_edit_view);
    this.areaCodeLayout = rootView.findViewById(R.id.area_code_layout);
    this.areaCodeTv = rootView.findViewById(R.id.area_code_tv);
    this.phoneEditView = rootView.findViewById(R.id.phone_edit_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderContactsEditOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderContactsEditOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with any parent used only for layout params.
    View root = inflater.inflate(R.layout.view_order_contacts_edit_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderContactsEditOldBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewOrderContactsEditOldBinding((android.widget.LinearLayout) rootView);
  }
}
