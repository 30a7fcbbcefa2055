/*
 * Gives typed access to one inflated explanation layout, a LinearLayout root holding a single text
 * view. Callers get an instance through inflate or bind, and both paths end in bind. bind casts
 * the root and hands it to the private constructor, which looks the child up once.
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

/** Holds the views of layout/view_order_custom_explain.xml. */
public final class ViewOrderCustomExplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customExplainDescTv;

  private ViewOrderCustomExplainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.customExplainDescTv = rootView.findViewById(R.id.custom_explain_desc_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCustomExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than the
    // parent, while a non-null parent still supplies the root's layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_order_custom_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomExplainBinding bind(@NonNull View rootView) {
    return new ViewOrderCustomExplainBinding((LinearLayout) rootView);
  }
}
