/*
 * Binds the four TextViews and the top and bottom line Views of a transfer item view, the same
 * view type SendFragment binds three times. A missing id throws at construction. unbind clears all
 * six fields and refuses a second call.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ItineraryTransferItemView_ViewBinding implements Unbinder {
  public ItineraryTransferItemView target;

  @UiThread
  public ItineraryTransferItemView_ViewBinding(ItineraryTransferItemView target) {
    // Delegates with the target as source, so lookups start at the item view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public ItineraryTransferItemView_ViewBinding(ItineraryTransferItemView target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.itinerary_transfer_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.itinerary_transfer_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.itinerary_transfer_content_tv, "field 'contentTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.itinerary_transfer_desc_tv, "field 'descTv'", TextView.class);
    // The two line views use findRequiredView without a type, so they stay as View and are never
    // cast.
    target.bottomLineView = Utils.findRequiredView(source, R.id.itinerary_transfer_bottom_line_view, "field 'bottomLineView'");
    target.topLineView = Utils.findRequiredView(source, R.id.itinerary_transfer_top_line_view, "field 'topLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItineraryTransferItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subtitleTv = null;
    target.contentTv = null;
    target.descTv = null;
    target.bottomLineView = null;
    target.topLineView = null;
  }
}
