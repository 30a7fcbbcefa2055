/*
 * Gives typed access to thirteen views of the trip_select layout under a LinearLayout root. These
 * are a toolbar, a time row, a TripInfoTabView, a CCMapView, map tips and price text, three image
 * views, and a next-button layout with two texts. Both inflate overloads create the tree and pass
 * it to bind, which casts the root. The private constructor then fills every field through
 * findViewById in one pass.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.trip.widget.TripInfoTabView;
import com.garravex.mobile.amap.CCMapView;

/** Holds the views of layout/trip_select.xml. */
public final class TripSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tripInfoToolbar;

  @NonNull
  public final LinearLayout tripSelectTimeLayout;

  @NonNull
  public final TextView tripSelectTimeTv;

  @NonNull
  public final TripInfoTabView tripInfoTabView;

  /**
   * The field carries the same name as its type CCMapView. Where a bare name could mean either,
   * Java resolves it to the field.
   */
  @NonNull
  public final CCMapView CCMapView;

  @NonNull
  public final TextView tripInfoMapTips;

  @NonNull
  public final TextView tripInfoPrice;

  @NonNull
  public final ImageView imageView61;

  @NonNull
  public final ImageView mapCenterBtn;

  @NonNull
  public final ImageView customServiceBtn;

  @NonNull
  public final LinearLayout tripInfoNextBtn;

  @NonNull
  public final TextView tripInfoNextTv;

  @NonNull
  public final TextView tripInfoNextHintTv;

  private TripSelectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tripInfoToolbar = rootView.findViewById(R.id.trip_info_toolbar);
    this.tripSelectTimeLayout = rootView.findViewById(R.id.trip_select_time_layout);
    this.tripSelectTimeTv = rootView.findViewById(R.id.trip_select_time_tv);
    this.tripInfoTabView = rootView.findViewById(R.id.trip_info_tab_view);
    // The id resource is also named CCMapView, so R.id.CCMapView must match the id in the layout
    // exactly, including case.
    this.CCMapView = rootView.findViewById(R.id.CCMapView);
    this.tripInfoMapTips = rootView.findViewById(R.id.trip_info_map_tips);
    this.tripInfoPrice = rootView.findViewById(R.id.trip_info_price);
    this.imageView61 = rootView.findViewById(R.id.image_view61);
    this.mapCenterBtn = rootView.findViewById(R.id.map_center_btn);
    this.customServiceBtn = rootView.findViewById(R.id.custom_service_btn);
    this.tripInfoNextBtn = rootView.findViewById(R.id.trip_info_next_btn);
    this.tripInfoNextTv = rootView.findViewById(R.id.trip_info_next_tv);
    this.tripInfoNextHintTv = rootView.findViewById(R.id.trip_info_next_hint_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the new root that bind casts. Attaching,
    // if wanted, follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.trip_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripSelectBinding bind(@NonNull View rootView) {
    // A root other than a LinearLayout fails here with ClassCastException.
    return new TripSelectBinding((LinearLayout) rootView);
  }
}
