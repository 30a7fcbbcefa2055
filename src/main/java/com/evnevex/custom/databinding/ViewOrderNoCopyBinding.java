/*
 * Wraps a short row layout, a LinearLayout holding a text view and a second child kept only as a
 * plain View. Both inflate overloads end in bind, which casts the root and lets the constructor
 * look the two children up once.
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

/** Holds the views of layout/view_order_no_copy.xml. */
public final class ViewOrderNoCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderNoCopyTv;

  /**
   * Held as View, so only base View methods such as click listeners or visibility apply without a
   * cast.
   */
  @NonNull
  public final View copyView;

  private ViewOrderNoCopyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderNoCopyTv = rootView.findViewById(R.id.order_no_copy_tv);
    this.copyView = rootView.findViewById(R.id.copy_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderNoCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderNoCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_no_copy, parent, false);
    // attachToParent true dereferences parent here, so that combination needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderNoCopyBinding bind(@NonNull View rootView) {
    return new ViewOrderNoCopyBinding((LinearLayout) rootView);
  }
}
