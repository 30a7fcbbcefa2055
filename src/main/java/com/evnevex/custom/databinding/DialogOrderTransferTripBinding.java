/*
 * Connects the dialog_order_transfer_trip layout to seven views under a LinearLayout root, two of
 * them OrderTripRoutesView instances. inflate builds the tree, optionally attaches it, and calls
 * bind. bind casts the root, and the constructor fetches each field by id with findViewById. No
 * lookup result is checked, so the binding is created even when an id is absent from the layout.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/dialog_order_transfer_trip.xml. */
public final class DialogOrderTransferTripBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View orderTripBackgroundView;

  @NonNull
  public final android.widget.ImageView orderTripCloseView;

  @NonNull
  public final android.widget.TextView orderTripSubtitlePickupTv;

  @NonNull
  public final android.widget.TextView orderTripDatePickupTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTripRoutesView orderTripPickupView;

  @NonNull
  public final android.widget.TextView orderTripDateSendTv;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderTripRoutesView orderTripSendView;

  /**
   * The constructor does all lookups, in field order, each searching the whole tree from the root.
   */
  private DialogOrderTransferTripBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderTripBackgroundView = rootView.findViewById(R.id.order_trip_background_view);
    this.orderTripCloseView = rootView.findViewById(R.id.order_trip_close_view);
    this.orderTripSubtitlePickupTv = rootView.findViewById(R.id.order_trip_subtitle_pickup_tv);
    this.orderTripDatePickupTv = rootView.findViewById(R.id.order_trip_date_pickup_tv);
    // findViewById is generic, so assigning its result to this custom type casts the found view. A
    // view of another type under this id throws ClassCastException here.
    this.orderTripPickupView = rootView.findViewById(R.id.order_trip_pickup_view);
    this.orderTripDateSendTv = rootView.findViewById(R.id.order_trip_date_send_tv);
    this.orderTripSendView = rootView.findViewById(R.id.order_trip_send_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderTransferTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderTransferTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_transfer_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderTransferTripBinding bind(@NonNull View rootView) {
    // A root other than a LinearLayout fails with ClassCastException before the constructor runs.
    return new DialogOrderTransferTripBinding((android.widget.LinearLayout) rootView);
  }
}
