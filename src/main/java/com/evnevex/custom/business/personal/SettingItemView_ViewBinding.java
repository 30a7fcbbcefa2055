/*
 * Looks up the title, flag text and arrow icon of a SettingItemView and assigns them to its
 * fields, and unbind sets them back to null. With the one-argument constructor the item searches
 * its own children, so it must run after they are inflated, or the first missing id throws.
 */
package com.evnevex.custom.business.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SettingItemView_ViewBinding implements Unbinder {
  public SettingItemView target;

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target) {
    this(target, target);
  }

  @UiThread
  public SettingItemView_ViewBinding(SettingItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_setting_title_tv, "field 'titleTv'", TextView.class);
    target.flagTv = Utils.findRequiredViewAsType(source, R.id.item_setting_flag_tv, "field 'flagTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.item_setting_arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is cleared, any further unbind fails the null check and throws.
    this.target = null;

    target.titleTv = null;
    target.flagTv = null;
    target.arrowIv = null;
  }
}
