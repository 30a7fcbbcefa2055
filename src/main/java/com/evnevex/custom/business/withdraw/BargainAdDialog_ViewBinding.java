/*
 * Binds a BargainAdDialog under a given root: ivImage is filled from the layout, and a debounced
 * click on a close image calls clickClose. unbind nulls ivImage, detaches the listener, and throws
 * if run twice.
 */
package com.evnevex.custom.business.withdraw;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class BargainAdDialog_ViewBinding implements Unbinder {
  public BargainAdDialog target;

  /**
   * Held on the binder, not the dialog, only so unbind can remove the close listener.
   */
  public View ivClose;

  @UiThread
  public BargainAdDialog_ViewBinding(BargainAdDialog target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'ivImage'", ImageView.class);
    View view;
    // The message names clickClose, so an error for a missing view points to the handler that
    // needed it.
    view = Utils.findRequiredView(source, R.id.imageView25, "method 'clickClose'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainAdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
  }
}
