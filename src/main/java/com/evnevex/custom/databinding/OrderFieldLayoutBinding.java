/*
 * Pairs a title TextView with a content TextView from order_field_layout under a LinearLayout
 * root. inflate builds the layout and bind wraps the root, which the constructor searches once for
 * both ids.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/order_field_layout.xml. */
public final class OrderFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderFieldTitleTv;

  @NonNull
  public final TextView orderFieldContentTv;

  /**
   * findViewById returns null when no descendant has the id; both fields are assigned without a
   * check.
   */
  private OrderFieldLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderFieldTitleTv = rootView.findViewById(R.id.order_field_title_tv);
    this.orderFieldContentTv = rootView.findViewById(R.id.order_field_content_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFieldLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent because of the addView call; the one-argument
    // overload never takes that branch.
    View root = inflater.inflate(R.layout.order_field_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFieldLayoutBinding bind(@NonNull View rootView) {
    // Wraps any LinearLayout root; a root of another type throws ClassCastException here.
    return new OrderFieldLayoutBinding((LinearLayout) rootView);
  }
}
