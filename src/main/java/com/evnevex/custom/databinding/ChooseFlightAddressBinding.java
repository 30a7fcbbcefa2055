/*
 * Wraps choose_flight_address, a LinearLayout root with five TextViews, a LinearLayout and a
 * TagGroup. bind casts the root, and the constructor resolves all seven children by findViewById,
 * so the fields are filled once and never refreshed.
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
import com.evnevex.custom.core.widget.TagGroup;

/** Holds the views of layout/choose_flight_address.xml. */
public final class ChooseFlightAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flightStartCityTv;

  @NonNull
  public final TextView flightEndCityTv;

  @NonNull
  public final TextView flightStartDateTv;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final LinearLayout flightHistoryLayout;

  @NonNull
  public final TextView removeHistoryBtn;

  @NonNull
  public final TagGroup historyTagGroup;

  private ChooseFlightAddressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches from the root and is stored unchecked, so a missing id yields a null
    // field.
    this.flightStartCityTv = rootView.findViewById(R.id.flight_start_city_tv);
    this.flightEndCityTv = rootView.findViewById(R.id.flight_end_city_tv);
    this.flightStartDateTv = rootView.findViewById(R.id.flight_start_date_tv);
    // submitBtn and removeHistoryBtn are typed TextView, so click handling for them is set on a
    // TextView, not on a Button.
    this.submitBtn = rootView.findViewById(R.id.submit_btn);
    this.flightHistoryLayout = rootView.findViewById(R.id.flight_history_layout);
    this.removeHistoryBtn = rootView.findViewById(R.id.remove_history_btn);
    this.historyTagGroup = rootView.findViewById(R.id.history_tag_group);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFlightAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFlightAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while the
    // inflater still returns the new root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.choose_flight_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFlightAddressBinding bind(@NonNull View rootView) {
    return new ChooseFlightAddressBinding((LinearLayout) rootView);
  }
}
