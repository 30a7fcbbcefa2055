/*
 * Binds one small banner item: two images, a title, a subtitle and a flag image are found in the
 * source view and assigned to the target's fields, and unbind sets all five back to null.
 */
package com.evnevex.custom.business.home.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SmallBannerItemView_ViewBinding implements Unbinder {
  public SmallBannerItemView target;

  @UiThread
  public SmallBannerItemView_ViewBinding(SmallBannerItemView target) {
    // Passing the target as the source means its own layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public SmallBannerItemView_ViewBinding(SmallBannerItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view's class is wrong, and the message names
    // the field.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView41, "field 'tvImage'", ImageView.class);
    target.tvOverImage = Utils.findRequiredViewAsType(source, R.id.imageView43, "field 'tvOverImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView80, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.textView81, "field 'tvSubTitle'", TextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.imageView42, "field 'ivFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallBannerItemView target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvOverImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivFlag = null;
  }
}
