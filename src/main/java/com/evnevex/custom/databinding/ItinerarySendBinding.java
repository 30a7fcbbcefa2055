/*
 * Gives typed access to four views of the itinerary_send layout: three ItineraryTransferItemView
 * instances and one distance TextView. The lookups run once, in the private constructor, which is
 * reached only through bind. inflate first inflates the layout, attaches it only on request, and
 * then binds it.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/itinerary_send.xml. */
public final class ItinerarySendBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView airportView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView poiView;

  @NonNull
  public final android.widget.TextView sendDistanceTv;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryTransferItemView timeView;

  /**
   * findViewById searches the whole subtree of the root; a missing id yields null, and nothing
   * here turns that into an error.
   */
  private ItinerarySendBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.airportView = rootView.findViewById(R.id.airport_view);
    this.poiView = rootView.findViewById(R.id.poi_view);
    this.sendDistanceTv = rootView.findViewById(R.id.send_distance_tv);
    this.timeView = rootView.findViewById(R.id.time_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItinerarySendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItinerarySendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the next branch calls addView
    // on it. The one-argument inflate passes null and false, so it never reaches that call.
    View root = inflater.inflate(R.layout.itinerary_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItinerarySendBinding bind(@NonNull View rootView) {
    // bind only casts and wraps the root, so it can also be used on a view that was inflated
    // elsewhere, as long as it is a LinearLayout.
    return new ItinerarySendBinding((android.widget.LinearLayout) rootView);
  }
}
