/*
 * ButterKnife binding for GuideTravelDetailEvaluateItemImageView. The one-argument constructor
 * looks the view up inside the target itself, and unbind drops both the target and its field.
 */
package com.evnevex.custom.business.guide.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideTravelDetailEvaluateItemImageView_ViewBinding implements Unbinder {
  public GuideTravelDetailEvaluateItemImageView target;

  @UiThread
  public GuideTravelDetailEvaluateItemImageView_ViewBinding(
      GuideTravelDetailEvaluateItemImageView target) {
    this(target, target);
  }

  @UiThread
  public GuideTravelDetailEvaluateItemImageView_ViewBinding(
      GuideTravelDetailEvaluateItemImageView target, View source) {
    this.target = target;

    // The id is guide_detail_evaluate_iv, so the travel layout must hold an ImageView under that
    // id. Otherwise this call throws IllegalStateException.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTravelDetailEvaluateItemImageView target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
