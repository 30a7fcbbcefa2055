/*
 * Binds the trip travel item layout, caching a title and a content text view from a LinearLayout
 * root. inflate always goes through bind, so a view inflated elsewhere from the same layout can be
 * wrapped with bind alone.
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

/** Holds the views of layout/view_trip_travel_item.xml. */
public final class ViewTripTravelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tripTravelItemTitleTv;

  @NonNull
  public final TextView tripTravelItemContentTv;

  private ViewTripTravelItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup happens once, and replacing views in the tree later does not update these final
    // fields.
    this.tripTravelItemTitleTv = rootView.findViewById(R.id.trip_travel_item_title_tv);
    this.tripTravelItemContentTv = rootView.findViewById(R.id.trip_travel_item_content_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripTravelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripTravelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the explicit addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_trip_travel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripTravelItemBinding bind(@NonNull View rootView) {
    return new ViewTripTravelItemBinding((LinearLayout) rootView);
  }
}
