/*
 * Wraps a LinearLayout-rooted itinerary layout and exposes its toolbar, goods item view, departure
 * time view, pickup point view and next button. bind does no checks and only casts the root. All
 * five lookups run in the constructor through findViewById, which searches the root and its
 * descendants, so a missing id yields a null field instead of an exception.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_itinerary_poi.xml. */
public final class ActivityItineraryPoiBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView goodsItemView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryCharterItemView departureTimeView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryCharterItemView pickupPoiView;

  @NonNull
  public final android.widget.TextView nextButton;

  /**
   * Lookup order has no effect on the result, since each call is independent and none can end the
   * others early.
   */
  private ActivityItineraryPoiBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.goodsItemView = rootView.findViewById(R.id.goods_item_view);
    this.departureTimeView = rootView.findViewById(R.id.departure_time_view);
    this.pickupPoiView = rootView.findViewById(R.id.pickup_poi_view);
    this.nextButton = rootView.findViewById(R.id.next_button);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItineraryPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItineraryPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that addView below does the attaching; with attachToParent true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_itinerary_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItineraryPoiBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any view is looked up.
    return new ActivityItineraryPoiBinding((android.widget.LinearLayout) rootView);
  }
}
