/*
 * Connects the dialog_order_luggage layout to its root, two ImageViews and a TextView. inflate
 * creates the tree, attaches it on request, and passes it to bind. bind casts the root and lets
 * the constructor look up each field by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_order_luggage.xml. */
public final class DialogOrderLuggageBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeIv;

  @NonNull
  public final android.widget.ImageView orderLuggageDesplayIv;

  @NonNull
  public final android.widget.TextView knowTv;

  /**
   * Lookups run in the constructor with findViewById. Its search includes the root itself, and it
   * returns null for an absent id instead of throwing.
   */
  private DialogOrderLuggageBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.closeIv = rootView.findViewById(R.id.close_iv);
    this.orderLuggageDesplayIv = rootView.findViewById(R.id.order_luggage_desplay_iv);
    this.knowTv = rootView.findViewById(R.id.know_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderLuggageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderLuggageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added to it by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_luggage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderLuggageBinding bind(@NonNull View rootView) {
    // The cast is the only check bind makes.
    return new DialogOrderLuggageBinding((android.widget.LinearLayout) rootView);
  }
}
