/*
 * Binds the POI map fragment's layout to PoiMapFragment. The constructor assigns the toolbar, a
 * status-bar spacer view, the CCMapView, an image, and the name and address texts. It then
 * attaches a debounced listener that calls clickFinish to one view. unbind nulls those six fields
 * and detaches the listener, throwing if the binding was already cleared.
 */
package com.evnevex.custom.business.order.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.amap.CCMapView;
import com.evnevex.custom.R;

public class PoiMapFragment_ViewBinding implements Unbinder {
  public PoiMapFragment target;

  public View viewClickFinish;

  @UiThread
  public PoiMapFragment_ViewBinding(PoiMapFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar4, "field 'toolbar'", Toolbar.class);
    // No class is checked for this lookup; any view carrying the id is accepted.
    target.toolbarStateView = Utils.findRequiredView(source, R.id.toolbar_state_view, "field 'toolbarStateView'");
    target.ccMapView = Utils.findRequiredViewAsType(source, R.id.poi_map, "field 'ccMapView'", CCMapView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.textView29, "field 'tvAddress'", TextView.class);
    // Only the click is bound for this view; the fragment gets no field for it, so viewClickFinish
    // is the sole reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.textView27, "method 'clickFinish'");
    viewClickFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarStateView = null;
    target.ccMapView = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvAddress = null;

    viewClickFinish.setOnClickListener(null);
    viewClickFinish = null;
  }
}
