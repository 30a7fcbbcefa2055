/*
 * Binds the trip info tab strip: two tab containers, each with a text view and a line view, all
 * cached from a LinearLayout root in the constructor. The binding holds no selection state, so
 * callers switch tabs by changing these pairs themselves.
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

/** Holds the views of layout/view_trip_info_tab.xml. */
public final class ViewTripInfoTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tripTab1Layout;

  @NonNull
  public final LinearLayout tripTab2Layout;

  @NonNull
  public final TextView tripTab1Tv;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View tripTabItemLine1;

  @NonNull
  public final TextView tripTab2Tv;

  @NonNull
  public final View tripTabItemLine2;

  private ViewTripInfoTabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups are by id anywhere in the tree, so tab 1's text and line do not need to be direct
    // children of tripTab1Layout.
    this.tripTab1Layout = rootView.findViewById(R.id.trip_tab1_layout);
    this.tripTab2Layout = rootView.findViewById(R.id.trip_tab2_layout);
    this.tripTab1Tv = rootView.findViewById(R.id.trip_tab1_tv);
    this.tripTabItemLine1 = rootView.findViewById(R.id.trip_tab_item_line1);
    this.tripTab2Tv = rootView.findViewById(R.id.trip_tab2_tv);
    this.tripTabItemLine2 = rootView.findViewById(R.id.trip_tab_item_line2);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripInfoTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_trip_info_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripInfoTabBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when given a root that is not a LinearLayout.
    return new ViewTripInfoTabBinding((LinearLayout) rootView);
  }
}
