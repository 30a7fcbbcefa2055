/*
 * Looks up eight child views of PoaDetailDescView by resource id, stores them in the view's
 * fields, and nulls those fields on unbind. Title, subtitle, price and price hint are text views.
 * The coupon area is a relative layout holding name and description texts, plus a spacer. The
 * single-argument constructor searches the target's own hierarchy.
 */
package com.evnevex.custom.business.poa.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoaDetailDescView_ViewBinding implements Unbinder {
  public PoaDetailDescView target;

  @UiThread
  public PoaDetailDescView_ViewBinding(PoaDetailDescView target) {
    this(target, target);
  }

  @UiThread
  public PoaDetailDescView_ViewBinding(PoaDetailDescView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.poa_desc_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.poa_desc_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.poa_desc_price_tv, "field 'priceTv'", TextView.class);
    target.priceHintTv = Utils.findRequiredViewAsType(source, R.id.poa_desc_price_hint_tv, "field 'priceHintTv'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.poa_coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    target.couponNameTv = Utils.findRequiredViewAsType(source, R.id.poa_coupon_name_tv, "field 'couponNameTv'", TextView.class);
    target.couponDescTv = Utils.findRequiredViewAsType(source, R.id.poa_coupon_desc_tv, "field 'couponDescTv'", TextView.class);
    // The spacer is fetched with findRequiredView, which checks only that the id exists, so any
    // View subclass is accepted here.
    target.couponSpaceView = Utils.findRequiredView(source, R.id.poa_coupon_space_view, "field 'couponSpaceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaDetailDescView target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.priceTv = null;
    target.priceHintTv = null;
    target.couponLayout = null;
    target.couponNameTv = null;
    target.couponDescTv = null;
    target.couponSpaceView = null;
  }
}
