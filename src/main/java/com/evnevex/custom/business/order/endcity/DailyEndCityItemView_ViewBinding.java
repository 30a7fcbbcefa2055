/*
 * Finds the image and the name text of a DailyEndCityItemView by id and stores them on it,
 * clearing both when unbind runs. The single-argument constructor searches the target itself.
 */
package com.evnevex.custom.business.order.endcity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class DailyEndCityItemView_ViewBinding implements Unbinder {
  public DailyEndCityItemView target;

  @UiThread
  public DailyEndCityItemView_ViewBinding(DailyEndCityItemView target) {
    this(target, target);
  }

  @UiThread
  public DailyEndCityItemView_ViewBinding(DailyEndCityItemView target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView23, "field 'tvImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.textView61, "field 'tvName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DailyEndCityItemView target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvName = null;
  }
}
