/*
 * Wraps an itinerary layout whose root is a LinearLayout and exposes its toolbar, goods view,
 * start point view and next button. Each inflate path ends in bind, which hands the root to the
 * private constructor. The constructor does every lookup itself with findViewById, so nothing
 * checks that a view exists, and an id absent from the tree leaves its field null rather than
 * throwing.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_itinerary_poa.xml. */
public final class ActivityItineraryPoaBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView goodsView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.ItineraryCharterItemView startPointView;

  @NonNull
  public final android.widget.TextView nextButton;

  private ActivityItineraryPoaBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.goodsView = rootView.findViewById(R.id.goods_view);
    this.startPointView = rootView.findViewById(R.id.start_point_view);
    this.nextButton = rootView.findViewById(R.id.next_button);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItineraryPoaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItineraryPoaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attaching happens through
    // addView, which needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_itinerary_poa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItineraryPoaBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; any other view type throws ClassCastException here.
    return new ActivityItineraryPoaBinding((android.widget.LinearLayout) rootView);
  }
}
