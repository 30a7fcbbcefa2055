/*
 * Binds the flight_info_dialog tree, whose root is a LinearLayout, and exposes two TextViews, an
 * ImageView and a CCList from it. Either inflate overload builds the tree and passes it to bind.
 * bind casts the root and lets the constructor resolve each field once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/flight_info_dialog.xml. */
public final class FlightInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flightInfoTitle;

  @NonNull
  public final TextView flightInfoCount;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CCList flightInfoListview;

  /**
   * The four lookups search the root's subtree at construction only. Later changes to the tree are
   * not reflected in these fields.
   */
  private FlightInfoDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.flightInfoTitle = rootView.findViewById(R.id.flight_info_title);
    this.flightInfoCount = rootView.findViewById(R.id.flight_info_count);
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.flightInfoListview = rootView.findViewById(R.id.flight_info_listview);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent while still returning the
    // root itself. Attaching then happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.flight_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightInfoDialogBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException if the supplied root is not a LinearLayout.
    return new FlightInfoDialogBinding((LinearLayout) rootView);
  }
}
