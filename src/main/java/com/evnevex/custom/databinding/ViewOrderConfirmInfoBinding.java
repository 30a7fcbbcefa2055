/*
 * Wraps one inflated view_order_confirm_info tree, exposing a single nested LinearLayout named
 * container. inflate builds the tree and calls bind. bind casts the root, and the constructor
 * finds the container by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_confirm_info.xml. */
public final class ViewOrderConfirmInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A LinearLayout inside the root, found by the id container, and not the root itself.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  private ViewOrderConfirmInfoBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // The search covers only this root's descendants.
    this.container = rootView.findViewById(R.id.container);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderConfirmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderConfirmInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with any parent used only for layout params.
    View root = inflater.inflate(R.layout.view_order_confirm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderConfirmInfoBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewOrderConfirmInfoBinding((android.widget.LinearLayout) rootView);
  }
}
