/*
 * Looks up the title text and remove icon inside a TripInfoItemView, stores them in its fields,
 * and clears those fields again on unbind. The constructor must run after the item's children
 * exist, because each required lookup throws when its id is missing.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripInfoItemView_ViewBinding implements Unbinder {
  public TripInfoItemView target;

  @UiThread
  public TripInfoItemView_ViewBinding(TripInfoItemView target) {
    // The view is both the target and the search root, so the lookups scan its own child tree.
    this(target, target);
  }

  @UiThread
  public TripInfoItemView_ViewBinding(TripInfoItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.trip_info_item_title_tv, "field 'titleTv'", TextView.class);
    target.removeIv = Utils.findRequiredViewAsType(source, R.id.trip_info_item_remove_iv, "field 'removeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripInfoItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.removeIv = null;
  }
}
