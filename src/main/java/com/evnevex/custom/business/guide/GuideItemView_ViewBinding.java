/*
 * Wires a GuideItemView's six child views into its public fields by id and later nulls them. A
 * binding holds its target until unbind, and a second unbind call throws.
 */
package com.evnevex.custom.business.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.RatingBar;

public class GuideItemView_ViewBinding implements Unbinder {
  public GuideItemView target;

  @UiThread
  public GuideItemView_ViewBinding(GuideItemView target) {
    // The view is its own search root, so ids are found only among its inflated children.
    this(target, target);
  }

  @UiThread
  public GuideItemView_ViewBinding(GuideItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'tvCity'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'tvComment'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'tvDesc'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'img'", ImageView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.guide_item_view_rb, "field 'mRatingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideItemView target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCity = null;
    target.tvComment = null;
    target.tvDesc = null;
    target.img = null;
    target.mRatingBar = null;
  }
}
