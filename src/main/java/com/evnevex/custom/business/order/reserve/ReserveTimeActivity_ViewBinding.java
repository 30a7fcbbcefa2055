/*
 * Assigns ReserveTimeActivity's page_tv from its layout and nulls it again in unbind. A second
 * unbind throws IllegalStateException.
 */
package com.evnevex.custom.business.order.reserve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ReserveTimeActivity_ViewBinding implements Unbinder {
  public ReserveTimeActivity target;

  /**
   * Searches the window's decor view, so it finds the text view only once the activity's content
   * view has been set.
   */
  @UiThread
  public ReserveTimeActivity_ViewBinding(ReserveTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveTimeActivity_ViewBinding(ReserveTimeActivity target, View source) {
    this.target = target;

    target.page_tv = Utils.findRequiredViewAsType(source, R.id.reserve_time_page_tv, "field 'page_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check below turns a repeated unbind into an IllegalStateException instead of a
    // silent no-op.
    ReserveTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_tv = null;
  }
}
