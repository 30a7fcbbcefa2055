/*
 * Binds the home top banner layout, a LinearLayout root holding a HomeBannerView, a search bar and
 * search entry, four button text views and a SmallBannerView. bind resolves the eight children in
 * declared order and builds the binding only once all are found; otherwise it throws, naming the
 * first missing id. inflate creates the tree and delegates to bind, so both paths share the same
 * checks.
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

/** Holds the views of home_top_banner_layout.xml that have an id (written as the build tools generate it). */
public final class HomeTopBannerLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; every child field is found beneath it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.home.banner.HomeBannerView homeBannerView;

  @NonNull
  public final android.widget.TextView searchBar;

  @NonNull
  public final android.widget.TextView searchEntry;

  @NonNull
  public final android.widget.TextView transferButton;

  @NonNull
  public final android.widget.TextView charterButton;

  @NonNull
  public final android.widget.TextView singleButton;

  @NonNull
  public final android.widget.TextView customButton;

  @NonNull
  public final com.evnevex.custom.business.home.banner.SmallBannerView homepageSmallBannerView;

  private HomeTopBannerLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.evnevex.custom.business.home.banner.HomeBannerView homeBannerView, @NonNull android.widget.TextView searchBar, @NonNull android.widget.TextView searchEntry, @NonNull android.widget.TextView transferButton, @NonNull android.widget.TextView charterButton, @NonNull android.widget.TextView singleButton, @NonNull android.widget.TextView customButton, @NonNull com.evnevex.custom.business.home.banner.SmallBannerView homepageSmallBannerView) {
    this.rootView = rootView;
    this.homeBannerView = homeBannerView;
    this.searchBar = searchBar;
    this.searchEntry = searchEntry;
    this.transferButton = transferButton;
    this.charterButton = charterButton;
    this.singleButton = singleButton;
    this.customButton = customButton;
    this.homepageSmallBannerView = homepageSmallBannerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while leaving attachToRoot false lets LayoutInflater create layout parameters
   * for the root from that parent. When attachToParent is true the root is then added with
   * addView, which throws if parent is null.
   */
  @NonNull
  public static HomeTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_top_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a LinearLayout; a root of any other type passes the
   * lookups but fails on the cast.
   */
  @NonNull
  public static HomeTopBannerLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that after a break it holds the failed one. For
    // instance, with search_bar present but search_entry absent, id ends as R.id.search_entry.
    int id;
    missingId: {
      id = R.id.home_banner_view;
      com.evnevex.custom.business.home.banner.HomeBannerView homeBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerView == null) {
        break missingId;
      }
      id = R.id.search_bar;
      android.widget.TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      id = R.id.search_entry;
      android.widget.TextView searchEntry = ViewBindings.findChildViewById(rootView, id);
      if (searchEntry == null) {
        break missingId;
      }
      id = R.id.transfer_button;
      android.widget.TextView transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }
      id = R.id.charter_button;
      android.widget.TextView charterButton = ViewBindings.findChildViewById(rootView, id);
      if (charterButton == null) {
        break missingId;
      }
      id = R.id.single_button;
      android.widget.TextView singleButton = ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }
      id = R.id.custom_button;
      android.widget.TextView customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }
      id = R.id.homepage_small_banner_view;
      com.evnevex.custom.business.home.banner.SmallBannerView homepageSmallBannerView = ViewBindings.findChildViewById(rootView, id);
      if (homepageSmallBannerView == null) {
        break missingId;
      }
      return new HomeTopBannerLayoutBinding((android.widget.LinearLayout) rootView, homeBannerView, searchBar, searchEntry, transferButton, charterButton, singleButton, customButton, homepageSmallBannerView);
    }
    // getResourceName expands the integer id to its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
