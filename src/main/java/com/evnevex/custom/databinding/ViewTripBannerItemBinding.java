/*
 * Binds a RelativeLayout root with two ImageViews, tripBannerIv and tripBannerPlayIv, and resolves
 * both by id when bind creates the instance.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_trip_banner_item.xml. */
public final class ViewTripBannerItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView tripBannerIv;

  @NonNull
  public final android.widget.ImageView tripBannerPlayIv;

  /**
   * Neither lookup is checked, so an id the layout lacks gives a null field.
   */
  private ViewTripBannerItemBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.tripBannerIv = rootView.findViewById(R.id.trip_banner_iv);
    this.tripBannerPlayIv = rootView.findViewById(R.id.trip_banner_play_iv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attaching.
   */
  @NonNull
  public static ViewTripBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTripBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is this layout's root even when parent is given.
    View root = inflater.inflate(R.layout.view_trip_banner_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTripBannerItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new ViewTripBannerItemBinding((android.widget.RelativeLayout) rootView);
  }
}
