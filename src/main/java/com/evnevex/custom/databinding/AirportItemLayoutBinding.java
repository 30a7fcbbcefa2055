/*
 * Wraps a row inflated from airport_item_layout, whose root must be a ConstraintLayout, and
 * exposes six of its children as fields. Both inflate overloads end in bind, which only casts the
 * root and hands it to the private constructor. The constructor then looks up each child once with
 * findViewById, so the fields are filled as soon as inflate or bind returns and are never looked
 * up again.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/airport_item_layout.xml. */
public final class AirportItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemSortlistCityLayout;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final TextView airportItemTitle;

  @NonNull
  public final TextView airportItemName;

  @NonNull
  public final RelativeLayout rubbishTab;

  @NonNull
  public final TextView locationTv;

  private AirportItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null when no view under the root carries the id, and nothing here
    // checks the result, so a field holds null when the inflated layout lacks that id.
    this.itemSortlistCityLayout = rootView.findViewById(R.id.item_sortlist_city_layout);
    this.catalog = rootView.findViewById(R.id.catalog);
    this.airportItemTitle = rootView.findViewById(R.id.airport_item_title);
    this.airportItemName = rootView.findViewById(R.id.airport_item_name);
    this.rubbishTab = rootView.findViewById(R.id.rubbish_tab);
    this.locationTv = rootView.findViewById(R.id.location_tv);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirportItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.airport_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportItemLayoutBinding bind(@NonNull View rootView) {
    return new AirportItemLayoutBinding((ConstraintLayout) rootView);
  }
}
