/*
 * Connects nine children of a PoaRecommendItemView to its fields: an image, location and title
 * texts, a subtitle, a selection marker, and a coupon block with name and description texts.
 * unbind nulls them again. Lookups run in the order written. The first missing or wrongly typed id
 * throws with the field's name, leaving the fields after it unset.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaRecommendItemView_ViewBinding implements Unbinder {
  public PoaRecommendItemView target;

  @UiThread
  public PoaRecommendItemView_ViewBinding(PoaRecommendItemView target) {
    // The item view itself is the root whose subtree is searched.
    this(target, target);
  }

  @UiThread
  public PoaRecommendItemView_ViewBinding(PoaRecommendItemView target, View source) {
    this.target = target;

    // The view under this id must be an AppCompatImageView or a subclass.
    target.desIv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_des_iv, "field 'desIv'", AppCompatImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_location_tv, "field 'locationTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_location_layout, "field 'locationLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_subtitle_tv, "field 'subtitleTv'", TextView.class);
    // selectedView is found by id only, with no cast, so any View class satisfies it.
    target.selectedView = Utils.findRequiredView(source, R.id.poa_recommend_selected_view, "field 'selectedView'");
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_coupon_layout, "field 'couponLayout'", LinearLayout.class);
    target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_coupon_name_tv, "field 'couponNameTv'", TextView.class);
    target.couponDescTv = Utils.findRequiredViewAsType(source, R.id.poa_recommend_item_coupon_desc_tv, "field 'couponDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaRecommendItemView target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled, matching every lookup in the constructor.
    target.desIv = null;
    target.locationTv = null;
    target.locationLayout = null;
    target.titleTv = null;
    target.subtitleTv = null;
    target.selectedView = null;
    target.couponLayout = null;
    target.couponNameTv = null;
    target.couponDescTv = null;
  }
}
