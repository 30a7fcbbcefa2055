/*
 * Assigns the title and detail TextViews of a PoiRecommendItemView from the same poi_item ids the
 * plain item view uses, and nulls them on unbind, which throws on a second call.
 */
package com.evnevex.custom.business.order.poi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiRecommendItemView_ViewBinding implements Unbinder {
  public PoiRecommendItemView target;

  @UiThread
  public PoiRecommendItemView_ViewBinding(PoiRecommendItemView target) {
    // Searches the item view itself, since it is the root holding both text views.
    this(target, target);
  }

  @UiThread
  public PoiRecommendItemView_ViewBinding(PoiRecommendItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.poi_item_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.poi_item_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiRecommendItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
  }
}
