/*
 * ButterKnife binding for GuideDetailCarItemView. The constructor copies seven views found under
 * source into the target's public fields, and unbind sets them back to null. The single-argument
 * form uses the view itself as the source for every lookup.
 */
package com.evnevex.custom.business.guide.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GuideDetailCarItemView_ViewBinding implements Unbinder {
  public GuideDetailCarItemView target;

  @UiThread
  public GuideDetailCarItemView_ViewBinding(GuideDetailCarItemView target) {
    this(target, target);
  }

  @UiThread
  public GuideDetailCarItemView_ViewBinding(GuideDetailCarItemView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type. A layout change that drops or retypes a view therefore fails here at
    // construction rather than later in update.
    target.root = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_root, "field 'root'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_img, "field 'img'", RoundedImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_type, "field 'type'", TextView.class);
    target.eng = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_eng, "field 'eng'", TextView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_zuowei, "field 'model'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_other, "field 'other'", TextView.class);
    target.img_bg_tv = Utils.findRequiredViewAsType(source, R.id.guide_detail_car_item_bg_tv, "field 'img_bg_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind throws instead of touching the view
    // again. After unbind every bound field is null, so a later update on that view would fail.
    GuideDetailCarItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.img = null;
    target.type = null;
    target.eng = null;
    target.model = null;
    target.other = null;
    target.img_bg_tv = null;
  }
}
