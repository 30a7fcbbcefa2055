/*
 * ButterKnife binding for the adapter's MyHolder. It sets imageView and title from the row view
 * given as source and clears them on unbind. Only the two-argument constructor exists, which fits
 * the ButterKnife.bind(this, itemView) call in the holder.
 */
package com.evnevex.custom.business.guide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideDetailServiceAdapter$MyHolder_ViewBinding implements Unbinder {
  public GuideDetailServiceAdapter.MyHolder target;

  @UiThread
  public GuideDetailServiceAdapter$MyHolder_ViewBinding(GuideDetailServiceAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Either lookup throws IllegalStateException if the row view lacks the id or holds a view of
    // another type there.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.guide_detail_service_item_img, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.guide_detail_service_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a repeated unbind throws.
    GuideDetailServiceAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
  }
}
