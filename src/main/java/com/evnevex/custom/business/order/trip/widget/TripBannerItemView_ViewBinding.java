/*
 * Binds the banner item's two image views from its layout into the target's fields; unbind clears
 * them, and a second unbind throws IllegalStateException.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripBannerItemView_ViewBinding implements Unbinder {
  public TripBannerItemView target;

  @UiThread
  public TripBannerItemView_ViewBinding(TripBannerItemView target) {
    // Without a separate root, the target view itself is searched for the children.
    this(target, target);
  }

  @UiThread
  public TripBannerItemView_ViewBinding(TripBannerItemView target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not an ImageView; the quoted text names the
    // field in that error.
    target.desplayIv = Utils.findRequiredViewAsType(source, R.id.trip_banner_view_iv, "field 'desplayIv'", ImageView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.trip_banner_play_iv, "field 'playIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripBannerItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desplayIv = null;
    target.playIv = null;
  }
}
