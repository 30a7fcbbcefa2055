/*
 * Fills a SopArrowView's tvTitle text view and tvArrow image view from its own layout, and clears
 * them again in unbind, which throws if the bindings were already cleared.
 */
package com.evnevex.custom.business.sop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SopArrowView_ViewBinding implements Unbinder {
  public SopArrowView target;

  @UiThread
  public SopArrowView_ViewBinding(SopArrowView target) {
    // The view is its own search root, so both ids must lie inside its inflated children.
    this(target, target);
  }

  @UiThread
  public SopArrowView_ViewBinding(SopArrowView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'tvTitle'", TextView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.imageView29, "field 'tvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SopArrowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvArrow = null;
  }
}
