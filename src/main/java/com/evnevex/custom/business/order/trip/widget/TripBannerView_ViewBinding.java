/*
 * Looks up the banner's LoopViewPager and CircleIndicator by id and stores them in the target's
 * fields. unbind nulls both and clears the target, so a repeated unbind throws.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.LoopViewPager;

import me.relex.circleindicator.CircleIndicator;

public class TripBannerView_ViewBinding implements Unbinder {
  public TripBannerView target;

  @UiThread
  public TripBannerView_ViewBinding(TripBannerView target) {
    // Uses the target itself as the view searched for its children.
    this(target, target);
  }

  @UiThread
  public TripBannerView_ViewBinding(TripBannerView target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.trip_viewpager, "field 'viewPager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.trip_indicator, "field 'indicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripBannerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
