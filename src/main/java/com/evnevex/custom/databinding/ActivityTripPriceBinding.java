/*
 * Wraps the inflated activity_trip_price layout and exposes its toolbar, three LinearLayout
 * sections and a loading FrameLayout as final fields. Both inflate overloads end in bind. bind
 * looks up the five children in a fixed order and throws a NullPointerException naming the first
 * missing id, so a built binding has all fields set.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of activity_trip_price.xml that have an id (written as the build tools generate it). */
public final class ActivityTripPriceBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the tree, returned by getRoot; bind takes it as given and does
   * not search for it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.LinearLayout tripPriceHintLayout;

  @NonNull
  public final android.widget.LinearLayout dailyFenceLayout;

  @NonNull
  public final android.widget.LinearLayout priceDescriptionLayout;

  /**
   * A FrameLayout nested in the LinearLayout root; bind requires it like the others, and it is the
   * last one looked up.
   */
  @NonNull
  public final android.widget.FrameLayout layoutLoadingTrip;

  /**
   * Called only by bind, once all five lookups have succeeded.
   */
  private ActivityTripPriceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.LinearLayout tripPriceHintLayout, @NonNull android.widget.LinearLayout dailyFenceLayout, @NonNull android.widget.LinearLayout priceDescriptionLayout, @NonNull android.widget.FrameLayout layoutLoadingTrip) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tripPriceHintLayout = tripPriceHintLayout;
    this.dailyFenceLayout = dailyFenceLayout;
    this.priceDescriptionLayout = priceDescriptionLayout;
    this.layoutLoadingTrip = layoutLoadingTrip;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, while the view stays detached unless attachToParent is true.
   * In that case parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityTripPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripPriceBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error after a break can name it.
    int id;
    // If, for instance, daily_fence_layout is missing, toolbar and trip_price_hint_layout are
    // found first and then dropped, and the message names daily_fence_layout. The root itself is
    // never searched.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.trip_price_hint_layout;
      android.widget.LinearLayout tripPriceHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripPriceHintLayout == null) {
        break missingId;
      }
      id = R.id.daily_fence_layout;
      android.widget.LinearLayout dailyFenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyFenceLayout == null) {
        break missingId;
      }
      id = R.id.price_description_layout;
      android.widget.LinearLayout priceDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDescriptionLayout == null) {
        break missingId;
      }
      id = R.id.layout_loading_trip;
      android.widget.FrameLayout layoutLoadingTrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingTrip == null) {
        break missingId;
      }
      // Throws a ClassCastException when the root is not a LinearLayout.
      return new ActivityTripPriceBinding((android.widget.LinearLayout) rootView, toolbar, tripPriceHintLayout, dailyFenceLayout, priceDescriptionLayout, layoutLoadingTrip);
    }
    // Converts the failed id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
