/*
 * Binds the homepage layout, a FrameLayout root holding a SmartRefreshLayout, an AppBarLayout, a
 * BannerTopView, a TabLayout, a ViewPager, a search LinearLayout with a search box, and four
 * button text views. bind resolves all eleven children in one labeled block, and any null lookup
 * breaks out of it. The code after the block turns the last id tried into an exception. A returned
 * binding therefore has every field set, and getRoot hands back the same FrameLayout that was
 * bound.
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

/** Holds the views of homepage.xml that have an id (written as the build tools generate it). */
public final class HomepageBinding implements ViewBinding {
  /**
   * Root view of the layout. Child lookups in bind search beneath it, so the root is never matched
   * by its own id.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;
  @NonNull
  public final com.evnevex.custom.business.home.banner.BannerTopView homeBanner;
  @NonNull
  public final com.google.android.material.tabs.TabLayout homeContentTab;
  @NonNull
  public final androidx.viewpager.widget.ViewPager homeContentShell;
  @NonNull
  public final android.widget.LinearLayout homeSearchLayout;
  @NonNull
  public final android.widget.TextView searchBox;
  @NonNull
  public final android.widget.TextView transferButton;
  @NonNull
  public final android.widget.TextView charterButton;
  @NonNull
  public final android.widget.TextView singleButton;
  @NonNull
  public final android.widget.TextView customHomeButton;
  /**
   * Private so that instances come only from bind, which has checked each argument; the
   * constructor itself only stores references.
   */
  private HomepageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout, @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout, @NonNull com.evnevex.custom.business.home.banner.BannerTopView homeBanner, @NonNull com.google.android.material.tabs.TabLayout homeContentTab, @NonNull androidx.viewpager.widget.ViewPager homeContentShell, @NonNull android.widget.LinearLayout homeSearchLayout, @NonNull android.widget.TextView searchBox, @NonNull android.widget.TextView transferButton, @NonNull android.widget.TextView charterButton, @NonNull android.widget.TextView singleButton, @NonNull android.widget.TextView customHomeButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.appBarLayout = appBarLayout;
    this.homeBanner = homeBanner;
    this.homeContentTab = homeContentTab;
    this.homeContentShell = homeContentShell;
    this.homeSearchLayout = homeSearchLayout;
    this.searchBox = searchBox;
    this.transferButton = transferButton;
    this.charterButton = charterButton;
    this.singleButton = singleButton;
    this.customHomeButton = customHomeButton;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used to produce layout parameters for the root, and
    // attachToRoot stays false so the add below happens only when asked for. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order from refresh_layout to custom_home_button, and that order decides which
   * id is reported. With refresh_layout present and app_bar_layout missing, the block breaks at
   * the second step and the remaining nine lookups never run.
   */
  @NonNull
  public static HomepageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_layout;
      // ViewBindings.findChildViewById returns null both when no descendant has the id and when
      // rootView is not a ViewGroup; either case takes the break.
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.home_banner;
      com.evnevex.custom.business.home.banner.BannerTopView homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.home_content_tab;
      com.google.android.material.tabs.TabLayout homeContentTab = ViewBindings.findChildViewById(rootView, id);
      if (homeContentTab == null) {
        break missingId;
      }

      id = R.id.home_content_shell;
      androidx.viewpager.widget.ViewPager homeContentShell = ViewBindings.findChildViewById(rootView, id);
      if (homeContentShell == null) {
        break missingId;
      }

      id = R.id.home_search_layout;
      android.widget.LinearLayout homeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchLayout == null) {
        break missingId;
      }

      id = R.id.search_box;
      android.widget.TextView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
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

      id = R.id.custom_home_button;
      android.widget.TextView customHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (customHomeButton == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type that still contains every id
      // fails here with ClassCastException rather than with the missing-view message.
      return new HomepageBinding((android.widget.FrameLayout) rootView, refreshLayout, appBarLayout, homeBanner, homeContentTab, homeContentShell, homeSearchLayout, searchBox, transferButton, charterButton, singleButton, customHomeButton);
    }
    // id holds the lookup that failed. The exception is an unchecked NullPointerException carrying
    // the resource name, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
