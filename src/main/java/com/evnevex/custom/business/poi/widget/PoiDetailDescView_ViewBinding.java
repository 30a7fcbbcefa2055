/*
 * Wires the description block of the detail page: the title, collect and body texts, three nested
 * description rows, and a coupon area with its name and description. Construction assigns all nine
 * fields in order, and unbind resets the same nine to null after dropping the target, so both
 * lists have to stay in step when a field is added or removed.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiDetailDescView_ViewBinding implements Unbinder {
  public PoiDetailDescView target;

  @UiThread
  public PoiDetailDescView_ViewBinding(PoiDetailDescView target) {
    // The widget is its own root, so every id below must be found inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public PoiDetailDescView_ViewBinding(PoiDetailDescView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poi_desc_title_tv, "field 'titleTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.poi_desc_collect_tv, "field 'collectTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.poi_desc_content_tv, "field 'contentTv'", TextView.class);
    // The three rows share one class but have separate ids, so each field gets its own row
    // instance.
    target.descItemView1 = Utils.findRequiredViewAsType(source, R.id.poi_desc_item_view1, "field 'descItemView1'", PoiDetailDescItemView.class);
    target.descItemView2 = Utils.findRequiredViewAsType(source, R.id.poi_desc_item_view2, "field 'descItemView2'", PoiDetailDescItemView.class);
    target.descItemView3 = Utils.findRequiredViewAsType(source, R.id.poi_desc_item_view3, "field 'descItemView3'", PoiDetailDescItemView.class);
    // The coupon area must be a RelativeLayout; any other container class at that id makes the
    // lookup throw IllegalStateException.
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.poi_detail_coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.poi_detail_coupon_name_tv, "field 'couponNameTv'", TextView.class);
    target.couponDescTv = Utils.findRequiredViewAsType(source, R.id.poi_detail_coupon_desc_tv, "field 'couponDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiDetailDescView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.collectTv = null;
    target.contentTv = null;
    target.descItemView1 = null;
    target.descItemView2 = null;
    target.descItemView3 = null;
    target.couponLayout = null;
    target.couponNameTv = null;
    target.couponDescTv = null;
  }
}
