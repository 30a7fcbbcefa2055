/*
 * Holds the older input row, with the same EditText and clear image view as the input binding but
 * under a RelativeLayout root. inflate creates the tree and attaches it to the parent only on
 * request, and bind wraps it by casting the root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_input_old.xml. */
public final class ViewOrderInputOldBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout root of the newer input layout, so getRoot
   * returns RelativeLayout here.
   */
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.EditText orderInputEt;

  @NonNull
  public final android.widget.ImageView orderInputClearIv;

  private ViewOrderInputOldBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderInputEt = rootView.findViewById(R.id.order_input_et);
    this.orderInputClearIv = rootView.findViewById(R.id.order_input_clear_iv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderInputOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderInputOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_input_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderInputOldBinding bind(@NonNull View rootView) {
    // Passing a view inflated from the newer input layout fails here with ClassCastException,
    // since that root is a LinearLayout.
    return new ViewOrderInputOldBinding((android.widget.RelativeLayout) rootView);
  }
}
