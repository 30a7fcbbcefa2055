/*
 * Binds a RelativeLayout root that holds a ViewPager and a CircleIndicator. The binding only
 * locates them: no adapter is set and the indicator is not tied to the pager here, so the caller
 * does both.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_banner.xml. */
public final class ViewTripBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager tripViewpager;

  @NonNull
  public final me.relex.circleindicator.CircleIndicator tripIndicator;

  /**
   * Both views are found by id once, and a missing one leaves a null field.
   */
  private ViewTripBannerBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.tripViewpager = rootView.findViewById(R.id.trip_viewpager);
    this.tripIndicator = rootView.findViewById(R.id.trip_indicator);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTripBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_trip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripBannerBinding bind(@NonNull View rootView) {
    // Requires the RelativeLayout root of this layout.
    return new ViewTripBannerBinding((android.widget.RelativeLayout) rootView);
  }
}
