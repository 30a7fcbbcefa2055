/*
 * Attaches one description row's icon, title and content views to the row widget's fields, and
 * detaches them on unbind so the row no longer holds the views.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiDetailDescItemView_ViewBinding implements Unbinder {
  public PoiDetailDescItemView target;

  @UiThread
  public PoiDetailDescItemView_ViewBinding(PoiDetailDescItemView target) {
    this(target, target);
  }

  @UiThread
  public PoiDetailDescItemView_ViewBinding(PoiDetailDescItemView target, View source) {
    this.target = target;

    // The icon must be an ImageView and both texts TextViews; a missing id or a different class
    // throws IllegalStateException naming the field.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.poi_detail_desc_item_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poi_detail_desc_item_title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.poi_detail_desc_item_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiDetailDescItemView target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
