/*
 * Binds a GalleryDialog to views found under a given root. It fills the dialog's toolbar and
 * mViewPager fields and sends debounced clicks on the delete button to clickDeleteImage. unbind
 * undoes all three and may run only once. The constructor must run before the dialog reads those
 * fields.
 */
package com.evnevex.custom.business.sop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.HackyViewPager;

public class GalleryDialog_ViewBinding implements Unbinder {
  public GalleryDialog target;

  /**
   * Held on the binder rather than the dialog, only so unbind can remove the click listener set in
   * the constructor.
   */
  public View galleryDeleteBtn;

  @UiThread
  public GalleryDialog_ViewBinding(GalleryDialog target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar5, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.larger_img_pager, "field 'mViewPager'", HackyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gallery_delete_btn, "method 'clickDeleteImage'");
    galleryDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;

    galleryDeleteBtn.setOnClickListener(null);
    galleryDeleteBtn = null;
  }
}
