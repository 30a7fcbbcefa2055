/*
 * Wraps one inflated view_order_contacts_edit tree. It exposes three OrderInputView fields (name,
 * phone and standby phone), two area code text views and two arrow image views. inflate builds the
 * tree and calls bind. bind casts the root to LinearLayout, and the constructor resolves all seven
 * children by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_contacts_edit.xml. */
public final class ViewOrderContactsEditBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as the OrderInputView from the detail widget package, so callers use its methods
   * directly.
   */
  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderInputView nameInput;

  @NonNull
  public final android.widget.TextView areaCodeTv;

  @NonNull
  public final android.widget.ImageView areaCodeArrowIv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderInputView phoneInput;

  /**
   * The standby area code text view is separate from areaCodeTv, so each phone input can show its
   * own code.
   */
  @NonNull
  public final android.widget.TextView standbyAreaCodeTv;

  @NonNull
  public final android.widget.ImageView standbyAreaCodeArrowIv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderInputView standbyPhoneInput;

  /**
   * Lookups run once here; each is scoped to this root.
   */
  private ViewOrderContactsEditBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.nameInput = rootView.findViewById(R.id.name_input);
    this.areaCodeTv = rootView.findViewById(R.id.area_code_tv);
    this.areaCodeArrowIv = rootView.findViewById(R.id.area_code_arrow_iv);
    this.phoneInput = rootView.findViewById(R.id.phone_input);
    this.standbyAreaCodeTv = rootView.findViewById(R.id.standby_area_code_tv);
    this.standbyAreaCodeArrowIv = rootView.findViewById(R.id.standby_area_code_arrow_iv);
    this.standbyPhoneInput = rootView.findViewById(R.id.standby_phone_input);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderContactsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderContactsEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment follows only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_contacts_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderContactsEditBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout.
    return new ViewOrderContactsEditBinding((android.widget.LinearLayout) rootView);
  }
}
