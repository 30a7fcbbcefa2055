/*
 * ButterKnife binding for GuideDetailEvaluateItemImageView. It fills the single mImageView field
 * from the guide_detail_evaluate_iv id and clears it again on unbind.
 */
package com.evnevex.custom.business.guide.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailEvaluateItemImageView_ViewBinding implements Unbinder {
  public GuideDetailEvaluateItemImageView target;

  @UiThread
  public GuideDetailEvaluateItemImageView_ViewBinding(GuideDetailEvaluateItemImageView target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailEvaluateItemImageView_ViewBinding(GuideDetailEvaluateItemImageView target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if source has no view with this id or the view found is not an
    // ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the field, so calling unbind a second time throws rather than
    // repeating the cleanup.
    GuideDetailEvaluateItemImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
