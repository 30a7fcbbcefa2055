/*
 * Wraps one inflated view_itinerary_charter_item tree, exposing a title text view, a content text
 * view and a nested LinearLayout. inflate inflates the layout resource and passes the root to
 * bind. bind casts the root and lets the constructor resolve the three children by id.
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

/** Holds the views of layout/view_itinerary_charter_item.xml. */
public final class ViewItineraryCharterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itineraryCharterTitleTv;

  @NonNull
  public final TextView itineraryCharterContentTv;

  /**
   * A LinearLayout found by its own id inside the root; it is a separate field from rootView,
   * which is reached through getRoot.
   */
  @NonNull
  public final LinearLayout itineraryCharterLayout;

  /**
   * Each child is looked up once, and only within this root.
   */
  private ViewItineraryCharterItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.itineraryCharterTitleTv = rootView.findViewById(R.id.itinerary_charter_title_tv);
    this.itineraryCharterContentTv = rootView.findViewById(R.id.itinerary_charter_content_tv);
    this.itineraryCharterLayout = rootView.findViewById(R.id.itinerary_charter_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItineraryCharterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItineraryCharterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attachment is a separate step controlled by
    // attachToParent.
    View root = inflater.inflate(R.layout.view_itinerary_charter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItineraryCharterItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new ViewItineraryCharterItemBinding((LinearLayout) rootView);
  }
}
