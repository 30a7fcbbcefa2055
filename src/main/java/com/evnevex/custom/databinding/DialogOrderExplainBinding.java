/*
 * Connects the dialog_order_explain layout to its root and two child views. bind only casts the
 * root, and the constructor fills the fields with findViewById. As a result, an id absent from the
 * layout does not make bind throw.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_order_explain.xml. */
public final class DialogOrderExplainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.TextView orderExplainContentTv;

  private DialogOrderExplainBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and all its descendants and returns null when the id is not
    // found. The result is stored as returned.
    this.closeIv = rootView.findViewById(R.id.close_iv);
    this.orderExplainContentTv = rootView.findViewById(R.id.order_explain_content_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderExplainBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any lookup runs.
    return new DialogOrderExplainBinding((android.widget.LinearLayout) rootView);
  }
}
