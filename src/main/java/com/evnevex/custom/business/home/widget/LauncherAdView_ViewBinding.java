/*
 * Binds the launch ad's image, countdown text and countdown container from the source view onto a
 * LauncherAdView, and clears the three fields on unbind.
 */
package com.evnevex.custom.business.home.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

/**
 * 启动页广告页面
 */

public class LauncherAdView_ViewBinding implements Unbinder {
  public LauncherAdView target;

  @UiThread
  public LauncherAdView_ViewBinding(LauncherAdView target) {
    // Searches the target itself, so its layout must be inflated before this runs.
    this(target, target);
  }

  @UiThread
  public LauncherAdView_ViewBinding(LauncherAdView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another class.
    target.adIV = Utils.findRequiredViewAsType(source, R.id.launcher_ad_iv, "field 'adIV'", ImageView.class);
    target.countDownTV = Utils.findRequiredViewAsType(source, R.id.launcher_ad_countdown_tv, "field 'countDownTV'", TextView.class);
    target.countdownLayout = Utils.findRequiredViewAsType(source, R.id.launcher_ad_countdown_layout, "field 'countdownLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherAdView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.adIV = null;
    target.countDownTV = null;
    target.countdownLayout = null;
  }
}
