/*
 * Binds the item's single image from the source view into the target's imageView field and nulls
 * it again on unbind.
 */
package com.evnevex.custom.business.home.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

/**
 * HomeBanner 子页面
 */

public class HomeBannerItemView_ViewBinding implements Unbinder {
  public HomeBannerItemView target;

  @UiThread
  public HomeBannerItemView_ViewBinding(HomeBannerItemView target) {
    // The target is also the root searched for home_page_img.
    this(target, target);
  }

  @UiThread
  public HomeBannerItemView_ViewBinding(HomeBannerItemView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.home_page_img, "field 'imageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerItemView target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
