/*
 * Finds the banner header's child views in a source view, stores them on a BannerTopView, and
 * sends taps on the search input and four other views to its onClick. The constructor must run on
 * the UI thread before the target uses its fields. unbind undoes this once: it clears the target's
 * fields and detaches each listener.
 */
package com.evnevex.custom.business.home.banner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

/**
 * Banner 置顶view
 */
public class BannerTopView_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards means the binding is cleared.
   */
  public BannerTopView target;

  public View viewSearch;

  public View viewBlank;

  public View viewDailyMenu;

  public View viewPickSendMenu;

  public View viewCustomMenu;

  @UiThread
  public BannerTopView_ViewBinding(BannerTopView target) {
    // The target is also the root that is searched, so its layout must already be inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public BannerTopView_ViewBinding(final BannerTopView target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // HomeBannerView.
    target.videoList = Utils.findRequiredViewAsType(source, R.id.homepage_video_list, "field 'videoList'", HomeBannerView.class);
    view = Utils.findRequiredView(source, R.id.home_search_input, "field 'searchInput' and method 'onClick'");
    target.searchInput = Utils.castView(view, R.id.home_search_input, "field 'searchInput'", TextView.class);
    viewSearch = view;
    // Debounced, so a tap that comes before the previously accepted tap has been released on the
    // main thread is dropped; the clicked view is passed on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeServiceExpandLayout = Utils.findRequiredView(source, R.id.home_service_expand_layout, "field 'homeServiceExpandLayout'");
    target.smallBannerView = Utils.findRequiredViewAsType(source, R.id.homepage_small_banner_view, "field 'smallBannerView'", SmallBannerView.class);
    // This view is bound only for clicks; the target keeps no field for it.
    view = Utils.findRequiredView(source, R.id.view13, "method 'onClick'");
    viewBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_daily_expand_menu, "method 'onClick'");
    viewDailyMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_pick_send_expand_menu, "method 'onClick'");
    viewPickSendMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage_custom_expand_menu, "method 'onClick'");
    viewCustomMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerTopView target = this.target;
    // Calling unbind a second time fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
    target.searchInput = null;
    target.homeServiceExpandLayout = null;
    target.smallBannerView = null;

    // Removing the listener drops the view's reference to the target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBlank.setOnClickListener(null);
    viewBlank = null;
    viewDailyMenu.setOnClickListener(null);
    viewDailyMenu = null;
    viewPickSendMenu.setOnClickListener(null);
    viewPickSendMenu = null;
    viewCustomMenu.setOnClickListener(null);
    viewCustomMenu = null;
  }
}
