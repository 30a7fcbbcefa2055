/*
 * Finds the image, name, distance and price views of a DailyCityItemView and stores them in its
 * fields; unbind nulls them and can run only once. The one-argument constructor searches the item
 * view itself, because the item inflates its layout into itself.
 */
package com.evnevex.custom.business.order.itpoi.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class DailyCityItemView_ViewBinding implements Unbinder {
  public DailyCityItemView target;

  @UiThread
  public DailyCityItemView_ViewBinding(DailyCityItemView target) {
    // The item is both the target and the search root; its children were attached during its own
    // inflation.
    this(target, target);
  }

  @UiThread
  public DailyCityItemView_ViewBinding(DailyCityItemView target, View source) {
    this.target = target;

    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView23, "field 'tvImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.textView61, "field 'tvName'", TextView.class);
    target.tvDistinance = Utils.findRequiredViewAsType(source, R.id.textView65, "field 'tvDistinance'", TextView.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.button12, "field 'btnPrice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyCityItemView target = this.target;
    // Once target is cleared below, a repeated call fails here rather than touching a released
    // item.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvName = null;
    target.tvDistinance = null;
    target.btnPrice = null;
  }
}
