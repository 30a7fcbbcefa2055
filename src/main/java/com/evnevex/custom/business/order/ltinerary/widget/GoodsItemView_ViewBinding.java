/*
 * Binds five child views of a goods item view, one ImageView and four TextViews, to its fields,
 * failing fast if any id is missing or holds the wrong type; unbind nulls them and may be called
 * only once.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GoodsItemView_ViewBinding implements Unbinder {
  public GoodsItemView target;

  @UiThread
  public GoodsItemView_ViewBinding(GoodsItemView target) {
    // Uses the item view itself as the search root, so the children are found in its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public GoodsItemView_ViewBinding(GoodsItemView target, View source) {
    this.target = target;

    target.desIv = Utils.findRequiredViewAsType(source, R.id.goods_item_des_iv, "field 'desIv'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.goods_item_location_tv, "field 'locationTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.goods_item_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.goods_item_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.goods_item_address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemView target = this.target;
    // Because this.target is nulled just below, a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desIv = null;
    target.locationTv = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.addressTv = null;
  }
}
