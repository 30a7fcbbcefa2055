/*
 * Binds the home banner layout, a FrameLayout holding a LoopViewPager and a CircleIndicator, into
 * one object. bind looks up both children, pager first, and throws if either is absent, so a
 * returned binding always has both. getRoot returns the same FrameLayout that was bound.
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

/** Holds the views of home_banner_view_layout.xml that have an id (written as the build tools generate it). */
public final class HomeBannerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.evnevex.custom.core.widget.LoopViewPager homeBannerViewpager;

  @NonNull
  public final me.relex.circleindicator.CircleIndicator homeBannerIndicator;

  private HomeBannerViewLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.evnevex.custom.core.widget.LoopViewPager homeBannerViewpager, @NonNull me.relex.circleindicator.CircleIndicator homeBannerIndicator) {
    this.rootView = rootView;
    this.homeBannerViewpager = homeBannerViewpager;
    this.homeBannerIndicator = homeBannerIndicator;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_banner_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout, since it is cast at the end. A root of
   * another type throws ClassCastException after the child lookups succeed.
   */
  @NonNull
  public static HomeBannerViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_banner_viewpager;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      com.evnevex.custom.core.widget.LoopViewPager homeBannerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerViewpager == null) {
        break missingId;
      }
      id = R.id.home_banner_indicator;
      me.relex.circleindicator.CircleIndicator homeBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerIndicator == null) {
        break missingId;
      }
      return new HomeBannerViewLayoutBinding((android.widget.FrameLayout) rootView, homeBannerViewpager, homeBannerIndicator);
    }
    // Only reached through a break, when id holds the resource whose view was not found.
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
