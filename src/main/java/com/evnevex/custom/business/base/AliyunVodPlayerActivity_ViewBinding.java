/*
 * Binds an activity's player container and player view to its fields and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given.
 */
package com.evnevex.custom.business.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.aliyun.widget.AliyunVodPlayerView;
import com.evnevex.custom.R;

public class AliyunVodPlayerActivity_ViewBinding implements Unbinder {
  public AliyunVodPlayerActivity target;

  @UiThread
  public AliyunVodPlayerActivity_ViewBinding(AliyunVodPlayerActivity target) {
    // The decor view is the root of the whole window, so the lookup sees every view the activity
    // has set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliyunVodPlayerActivity_ViewBinding(AliyunVodPlayerActivity target, View source) {
    this.target = target;

    target.parentLayout =
        Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", FrameLayout.class);
    target.vodPlayerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'vodPlayerView'", AliyunVodPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliyunVodPlayerActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.vodPlayerView = null;
  }
}
