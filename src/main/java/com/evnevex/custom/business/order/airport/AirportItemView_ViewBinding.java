/*
 * Binds six child views of an AirportItemView to its fields and releases them again. The
 * constructor looks up each view by id in a source view and writes it into the target. unbind must
 * be called at most once afterward; it clears the target reference first and then nulls every
 * field it set.
 */
package com.evnevex.custom.business.order.airport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class AirportItemView_ViewBinding implements Unbinder {
  public AirportItemView target;

  @UiThread
  public AirportItemView_ViewBinding(AirportItemView target) {
    // With no separate source, the item view searches its own subtree, so every id must be inside
    // it.
    this(target, target);
  }

  @UiThread
  public AirportItemView_ViewBinding(AirportItemView target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.item_sortlist_city_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'tvLetter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.airport_item_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.airport_item_name, "field 'tvName'", TextView.class);
    target.rubbish_tab = Utils.findRequiredViewAsType(source, R.id.rubbish_tab, "field 'rubbish_tab'", RelativeLayout.class);
    target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportItemView target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvLetter = null;
    target.tvTitle = null;
    target.tvName = null;
    target.rubbish_tab = null;
    target.location_tv = null;
  }
}
