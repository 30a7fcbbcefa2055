/*
 * Gives typed access to the views of the pickup fragment layout, whose root is a LinearLayout.
 * Callers get an instance through an inflate method, which inflates the layout and hands its root
 * to bind, or by calling bind on a root they inflated themselves. bind casts the root, and the
 * private constructor then resolves every field once by id. Because the fields are final, they
 * keep the views found at construction even if the hierarchy changes later.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_pickup.xml. */
public final class FragmentPickupBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView pickupFlightNoView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView pickupEndPoiView;

  @NonNull
  public final android.view.View pickupDistanceLineView;

  @NonNull
  public final android.widget.TextView pickupDistanceTv;

  @NonNull
  public final android.widget.LinearLayout pickupBackTrackingView;

  @NonNull
  public final android.widget.ImageView pickupChooseBackTrackingIv;

  @NonNull
  public final android.widget.LinearLayout pickupBackTrackingLayout;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView pickupAirportView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView pickupSendPoiView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView pickupSendDateView;

  /**
   * Each field is filled by findViewById on the root, which checks the root and all of its
   * descendants. The lookups do not depend on one another, so their order has no effect.
   */
  private FragmentPickupBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.pickupFlightNoView = rootView.findViewById(R.id.pickup_flight_no_view);
    this.pickupEndPoiView = rootView.findViewById(R.id.pickup_end_poi_view);
    this.pickupDistanceLineView = rootView.findViewById(R.id.pickup_distance_line_view);
    this.pickupDistanceTv = rootView.findViewById(R.id.pickup_distance_tv);
    this.pickupBackTrackingView = rootView.findViewById(R.id.pickup_back_tracking_view);
    this.pickupChooseBackTrackingIv = rootView.findViewById(R.id.pickup_choose_back_tracking_iv);
    this.pickupBackTrackingLayout = rootView.findViewById(R.id.pickup_back_tracking_layout);
    this.pickupAirportView = rootView.findViewById(R.id.pickup_airport_view);
    this.pickupSendPoiView = rootView.findViewById(R.id.pickup_send_poi_view);
    this.pickupSendDateView = rootView.findViewById(R.id.pickup_send_date_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false lets the parent supply layout parameters while
    // inflate still returns the layout's own root, which bind requires. Attaching here would make
    // inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupBinding bind(@NonNull View rootView) {
    // The view must be this layout's LinearLayout root; any other view type makes the cast throw
    // ClassCastException.
    return new FragmentPickupBinding((android.widget.LinearLayout) rootView);
  }
}
