/*
 * Connects the dialog_order_trip layout to its root and four views, one of them a LinearLayout
 * container. inflate builds the tree and optionally attaches it, then bind casts the root. The
 * constructor fills each field with findViewById and does not check for absent ids.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_order_trip.xml. */
public final class DialogOrderTripBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View orderTripBackgroundView;

  @NonNull
  public final android.widget.ImageView orderTripCloseView;

  @NonNull
  public final android.widget.TextView orderTripTitleTv;

  @NonNull
  public final android.widget.LinearLayout orderTripContainer;

  private DialogOrderTripBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // Uses the same ids as DialogOrderTransferTripBinding. Each lookup searches only this
    // binding's own inflated tree, so the shared ids do not clash.
    this.orderTripBackgroundView = rootView.findViewById(R.id.order_trip_background_view);
    this.orderTripCloseView = rootView.findViewById(R.id.order_trip_close_view);
    this.orderTripTitleTv = rootView.findViewById(R.id.order_trip_title_tv);
    this.orderTripContainer = rootView.findViewById(R.id.order_trip_container);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent but
    // returns the root itself.
    View root = inflater.inflate(R.layout.dialog_order_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderTripBinding bind(@NonNull View rootView) {
    // Only the cast can fail here.
    return new DialogOrderTripBinding((android.widget.LinearLayout) rootView);
  }
}
