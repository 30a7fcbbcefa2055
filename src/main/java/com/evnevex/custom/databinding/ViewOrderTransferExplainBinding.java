/*
 * Binds the view_order_transfer_explain layout: a LinearLayout root with two matching groups of a
 * title TextView, a description TextView and an arrow ImageView, the transferPickup and
 * transferSend sets. Views are fetched by id once in the private constructor, reached only through
 * bind; the inflate overloads create the tree first.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_transfer_explain.xml. */
public final class ViewOrderTransferExplainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView transferPickupExplainTitleTv;

  @NonNull
  public final android.widget.TextView transferPickupExplainDescTv;

  /**
   * Declared as ImageView, so a view of another type under this id makes the constructor throw
   * ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView transferPickupExplainArrowIv;

  @NonNull
  public final android.widget.TextView transferSendExplainTitleTv;

  @NonNull
  public final android.widget.TextView transferSendExplainDescTv;

  @NonNull
  public final android.widget.ImageView transferSendExplainArrowIv;

  /**
   * Lookups run in declaration order but are independent; a missing id leaves only its own field
   * null.
   */
  private ViewOrderTransferExplainBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.transferPickupExplainTitleTv = rootView.findViewById(R.id.transfer_pickup_explain_title_tv);
    this.transferPickupExplainDescTv = rootView.findViewById(R.id.transfer_pickup_explain_desc_tv);
    this.transferPickupExplainArrowIv = rootView.findViewById(R.id.transfer_pickup_explain_arrow_iv);
    this.transferSendExplainTitleTv = rootView.findViewById(R.id.transfer_send_explain_title_tv);
    this.transferSendExplainDescTv = rootView.findViewById(R.id.transfer_send_explain_desc_tv);
    this.transferSendExplainArrowIv = rootView.findViewById(R.id.transfer_send_explain_arrow_iv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderTransferExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderTransferExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root while still letting a given parent
    // build its LayoutParams.
    View root = inflater.inflate(R.layout.view_order_transfer_explain, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderTransferExplainBinding bind(@NonNull View rootView) {
    return new ViewOrderTransferExplainBinding((android.widget.LinearLayout) rootView);
  }
}
