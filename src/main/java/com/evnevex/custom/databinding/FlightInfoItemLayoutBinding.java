/*
 * Binds the flight_info_item_layout tree, whose root is a LinearLayout, and exposes five TextViews
 * from it. These are a title plus a city field and a time field for each of two ends. inflate
 * creates the tree and calls bind, which casts the root and builds the binding through the
 * constructor's one-time lookups.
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

/** Holds the views of layout/flight_info_item_layout.xml. */
public final class FlightInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flightInfoItemTitle;

  @NonNull
  public final TextView fromCity;

  @NonNull
  public final TextView fromCityTime;

  @NonNull
  public final TextView endCity;

  @NonNull
  public final TextView endCityTime;

  /**
   * Each findViewById here searches the whole subtree under rootView once, and the results stay
   * fixed for this binding.
   */
  private FlightInfoItemLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.flightInfoItemTitle = rootView.findViewById(R.id.flight_info_item_title);
    this.fromCity = rootView.findViewById(R.id.from_city);
    this.fromCityTime = rootView.findViewById(R.id.from_city_time);
    this.endCity = rootView.findViewById(R.id.end_city);
    this.endCityTime = rootView.findViewById(R.id.end_city_time);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view as the inflated root.
    // A true attachToParent then adds it explicitly, which fails if parent is null.
    View root = inflater.inflate(R.layout.flight_info_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightInfoItemLayoutBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException for any root other than a LinearLayout.
    return new FlightInfoItemLayoutBinding((LinearLayout) rootView);
  }
}
