/*
 * Binds and releases the single ImageView stored in a PoaHeaderImgFragment's imageView field.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaHeaderImgFragment_ViewBinding implements Unbinder {
  public PoaHeaderImgFragment target;

  /**
   * Only this two-argument form exists, so the caller always supplies the view to search.
   */
  @UiThread
  public PoaHeaderImgFragment_ViewBinding(PoaHeaderImgFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.poa_header_img_iv, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaHeaderImgFragment target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the reference to the image view.
    target.imageView = null;
  }
}
