/*
 * Finds the looping pager and its circle indicator in the source view and stores both on a
 * HomeBannerView; unbind nulls both and may run only once.
 */
package com.evnevex.custom.business.home.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.LoopViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * 首页banner
 */

public class HomeBannerView_ViewBinding implements Unbinder {
  public HomeBannerView target;

  @UiThread
  public HomeBannerView_ViewBinding(HomeBannerView target) {
    this(target, target);
  }

  @UiThread
  public HomeBannerView_ViewBinding(HomeBannerView target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException if its id is missing or the view has another
    // type, so the layout must contain both.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_banner_viewpager, "field 'viewPager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.home_banner_indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
