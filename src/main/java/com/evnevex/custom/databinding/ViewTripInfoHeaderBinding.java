/*
 * Caches ten views of the trip info header layout so callers can set them without searching the
 * tree: start and end city and POI containers, their text views, and two more labels. Every entry
 * path ends in bind, which requires a LinearLayout root and runs all lookups once in the
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_info_header.xml. */
public final class ViewTripInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tripStartCityLayout;

  @NonNull
  public final LinearLayout tripEndCityLayout;

  @NonNull
  public final LinearLayout tripStartPoiLayout;

  /**
   * Unlike the other containers, this field is typed RelativeLayout, so the view with this id in
   * the layout must be a RelativeLayout or the assignment in the constructor throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout tripEndPoiLayout;

  @NonNull
  public final TextView tripInfoDistanceTv;

  @NonNull
  public final TextView tripPoiSameTv;

  @NonNull
  public final TextView tripStartCityTv;

  @NonNull
  public final TextView tripStartPoiTv;

  @NonNull
  public final TextView tripEndCityTv;

  @NonNull
  public final TextView tripEndPoiTv;

  private ViewTripInfoHeaderBinding(@NonNull LinearLayout rootView) {
    // The lookups run in field order against the root and its descendants, and the fields are
    // final, so each result stays fixed for the binding's life.
    this.rootView = rootView;
    this.tripStartCityLayout = rootView.findViewById(R.id.trip_start_city_layout);
    this.tripEndCityLayout = rootView.findViewById(R.id.trip_end_city_layout);
    this.tripStartPoiLayout = rootView.findViewById(R.id.trip_start_poi_layout);
    this.tripEndPoiLayout = rootView.findViewById(R.id.trip_end_poi_layout);
    this.tripInfoDistanceTv = rootView.findViewById(R.id.trip_info_distance_tv);
    this.tripPoiSameTv = rootView.findViewById(R.id.trip_poi_same_tv);
    this.tripStartCityTv = rootView.findViewById(R.id.trip_start_city_tv);
    this.tripStartPoiTv = rootView.findViewById(R.id.trip_start_poi_tv);
    this.tripEndCityTv = rootView.findViewById(R.id.trip_end_city_tv);
    this.tripEndPoiTv = rootView.findViewById(R.id.trip_end_poi_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripInfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it, and
    // attaching, when asked, is a plain addView at the end of the parent's children.
    View root = inflater.inflate(R.layout.view_trip_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripInfoHeaderBinding bind(@NonNull View rootView) {
    return new ViewTripInfoHeaderBinding((LinearLayout) rootView);
  }
}
