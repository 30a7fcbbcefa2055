/*
 * Looks up the title and detail TextViews of a PoiItemView by resource id and assigns them to its
 * fields; unbind nulls them and throws if called a second time.
 */
package com.evnevex.custom.business.order.poi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiItemView_ViewBinding implements Unbinder {
  public PoiItemView target;

  @UiThread
  public PoiItemView_ViewBinding(PoiItemView target) {
    // The item view is its own layout root, so it is also the source the lookups search.
    this(target, target);
  }

  @UiThread
  public PoiItemView_ViewBinding(PoiItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.poi_item_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.poi_item_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
  }
}
