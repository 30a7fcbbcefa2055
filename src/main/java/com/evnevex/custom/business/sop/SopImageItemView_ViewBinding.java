/*
 * Looks up a SopImageItemView's image and progress bar inside the view itself, stores them in
 * tvImage and progressBar, and nulls both in unbind.
 */
package com.evnevex.custom.business.sop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SopImageItemView_ViewBinding implements Unbinder {
  public SopImageItemView target;

  @UiThread
  public SopImageItemView_ViewBinding(SopImageItemView target) {
    this(target, target);
  }

  @UiThread
  public SopImageItemView_ViewBinding(SopImageItemView target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException if its id is missing or the view found there is
    // not of the requested class.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView22, "field 'tvImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SopImageItemView target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.progressBar = null;
  }
}
