/*
 * Binds the small banner's list widget into the target's ccList field and nulls it on unbind.
 */
package com.evnevex.custom.business.home.banner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

/**
 * 小banner
 */

public class SmallBannerView_ViewBinding implements Unbinder {
  public SmallBannerView target;

  @UiThread
  public SmallBannerView_ViewBinding(SmallBannerView target) {
    this(target, target);
  }

  @UiThread
  public SmallBannerView_ViewBinding(SmallBannerView target, View source) {
    this.target = target;

    // Throws IllegalStateException if small_banner_list is absent or is not a CCList.
    target.ccList = Utils.findRequiredViewAsType(source, R.id.small_banner_list, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallBannerView target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
