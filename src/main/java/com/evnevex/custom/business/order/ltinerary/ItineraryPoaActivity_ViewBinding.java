/*
 * Connects an ItineraryPoaActivity to its layout. It stores the toolbar, description view,
 * start-point view and next button in the activity's fields. Taps on the next button are routed to
 * onClicNext. When only the activity is given, the lookup starts at the window's decor view.
 * unbind clears the four fields, detaches the listener, and may be called once.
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

public class ItineraryPoaActivity_ViewBinding implements Unbinder {
  public ItineraryPoaActivity target;

  /**
   * Kept apart from target.nextTv so the listener can still be removed after the activity's field
   * is nulled.
   */
  public View viewNext;

  @UiThread
  public ItineraryPoaActivity_ViewBinding(ItineraryPoaActivity target) {
    // The decor view is the window's top view, so every id in the content layout can be found from
    // it. The activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItineraryPoaActivity_ViewBinding(final ItineraryPoaActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.itinerary_poa_toolbar, "field 'toolbar'", Toolbar.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.itinerary_poa_desc_view, "field 'descView'", GoodsItemView.class);
    target.startPoiView = Utils.findRequiredViewAsType(source, R.id.itinerary_poa_start_view, "field 'startPoiView'", ItineraryCharterItemView.class);
    view = Utils.findRequiredView(source, R.id.itinerary_poa_next_tv, "field 'nextTv' and method 'onClicNext'");
    target.nextTv = Utils.castView(view, R.id.itinerary_poa_next_tv, "field 'nextTv'", TextView.class);
    viewNext = view;
    // The debouncing wrapper ignores a second tap that arrives while the first is still being
    // handled, so onClicNext is not run twice by a double tap.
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
    ItineraryPoaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes every later unbind hit the exception above.
    this.target = null;

    target.toolbar = null;
    target.descView = null;
    target.startPoiView = null;
    target.nextTv = null;

    // The listener is removed after the fields are cleared, through the saved view, so the button
    // no longer keeps a reference to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
