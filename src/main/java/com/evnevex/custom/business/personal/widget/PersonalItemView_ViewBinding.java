/*
 * Binds the image, title and arrow views inside a PersonalItemView into its fields and clears them
 * again in unbind.
 */
package com.evnevex.custom.business.personal.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PersonalItemView_ViewBinding implements Unbinder {
  public PersonalItemView target;

  @UiThread
  public PersonalItemView_ViewBinding(PersonalItemView target) {
    // The item view is its own lookup root, so its layout must already be inflated into it when
    // this runs, or the required lookups throw.
    this(target, target);
  }

  @UiThread
  public PersonalItemView_ViewBinding(PersonalItemView target, View source) {
    this.target = target;

    // No listeners are set here, so unbind only has fields to clear.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView33, "field 'imageView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.personal_item_title_tv, "field 'titleTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.personal_item_arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTv = null;
    target.arrowIv = null;
  }
}
