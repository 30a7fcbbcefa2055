/*
 * Binds the single SubsamplingScaleImageView of PoaDetailImageView to its imageView field by
 * resource id, and clears it on unbind. A missing id or a view of another type throws
 * IllegalStateException at construction. A second unbind throws as well, since the target
 * reference is already gone.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evnevex.custom.R;

public class PoaDetailImageView_ViewBinding implements Unbinder {
  public PoaDetailImageView target;

  @UiThread
  public PoaDetailImageView_ViewBinding(PoaDetailImageView target) {
    this(target, target);
  }

  @UiThread
  public PoaDetailImageView_ViewBinding(PoaDetailImageView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.poa_detail_image_iv, "field 'imageView'", SubsamplingScaleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
