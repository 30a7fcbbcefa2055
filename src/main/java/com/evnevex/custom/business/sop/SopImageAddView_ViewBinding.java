/*
 * Connects a SopImageAddView's add button to its clickAdd method through a debounced click
 * listener, and removes that listener in unbind; no fields on the view are filled.
 */
package com.evnevex.custom.business.sop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SopImageAddView_ViewBinding implements Unbinder {
  public SopImageAddView target;

  public View addImageBtn;

  @UiThread
  public SopImageAddView_ViewBinding(SopImageAddView target) {
    // Searches the view's own children for sop_add_image_btn.
    this(target, target);
  }

  @UiThread
  public SopImageAddView_ViewBinding(SopImageAddView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sop_add_image_btn, "method 'clickAdd'");
    addImageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SopImageAddView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listener holds the constructor's target parameter, so it is detached here;
    // clearing this.target alone would not release it.
    addImageBtn.setOnClickListener(null);
    addImageBtn = null;
  }
}
