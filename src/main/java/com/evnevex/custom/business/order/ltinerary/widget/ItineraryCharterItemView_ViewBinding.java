/*
 * Looks up a title TextView, a content TextView and a plain click-scope View inside a charter item
 * view and assigns them to its fields; unbind reverses this once.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ItineraryCharterItemView_ViewBinding implements Unbinder {
  public ItineraryCharterItemView target;

  @UiThread
  public ItineraryCharterItemView_ViewBinding(ItineraryCharterItemView target) {
    this(target, target);
  }

  @UiThread
  public ItineraryCharterItemView_ViewBinding(ItineraryCharterItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.itinerary_charter_title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.itinerary_charter_content_tv, "field 'contentTv'", TextView.class);
    // Bound as a plain View with no cast, so any widget type at this id is accepted.
    target.clickScopeView = Utils.findRequiredView(source, R.id.itinerary_charter_click_scope_view, "field 'clickScopeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItineraryCharterItemView target = this.target;
    // Guards against a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.clickScopeView = null;
  }
}
