/*
 * Connects an ItineraryPoiActivity to its layout. It fills the toolbar, description, date,
 * start-point and next-button fields from views with itinerary_poi ids. Taps on the next button
 * are sent to onClicNext. The activity-only constructor searches from the window's decor view, so
 * setContentView must already have run. unbind nulls all five fields and detaches the listener; a
 * second call throws.
 */
package com.evnevex.custom.business.order.ltinerary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.widget.GoodsItemView;
import com.evnevex.custom.business.order.ltinerary.widget.ItineraryCharterItemView;

public class ItineraryPoiActivity_ViewBinding implements Unbinder {
  public ItineraryPoiActivity target;

  /**
   * Saved so unbind can detach the click listener from the button even after target.nextTv is
   * null.
   */
  public View viewNext;

  @UiThread
  public ItineraryPoiActivity_ViewBinding(ItineraryPoiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItineraryPoiActivity_ViewBinding(final ItineraryPoiActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.itinerary_poi_toolbar, "field 'toolbar'", Toolbar.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.itinerary_poi_desc_view, "field 'descView'", GoodsItemView.class);
    // The date row and the start row share the ItineraryCharterItemView type but are found under
    // separate ids.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.itinerary_poi_date_view, "field 'dateView'", ItineraryCharterItemView.class);
    target.startPoiView = Utils.findRequiredViewAsType(source, R.id.itinerary_poi_start_view, "field 'startPoiView'", ItineraryCharterItemView.class);
    view = Utils.findRequiredView(source, R.id.itinerary_poi_next_tv, "field 'nextTv' and method 'onClicNext'");
    target.nextTv = Utils.castView(view, R.id.itinerary_poi_next_tv, "field 'nextTv'", TextView.class);
    viewNext = view;
    // Debounced, so a burst of taps on the next button yields a single onClicNext call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItineraryPoiActivity target = this.target;
    // Repeated unbind is rejected, because target is nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.descView = null;
    target.dateView = null;
    target.startPoiView = null;
    target.nextTv = null;

    // Dropping the listener stops the button from keeping the activity reachable after unbinding.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
