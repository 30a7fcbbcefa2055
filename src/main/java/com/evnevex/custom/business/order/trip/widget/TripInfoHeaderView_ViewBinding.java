/*
 * Fills twelve fields of the trip header from its layout, four containers and eight text views,
 * covering the start and end cities and points, dates and distance. Each lookup fails fast with an
 * error naming the field. unbind nulls all twelve and clears the target, so the header holds no
 * stale view references.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripInfoHeaderView_ViewBinding implements Unbinder {
  public TripInfoHeaderView target;

  @UiThread
  public TripInfoHeaderView_ViewBinding(TripInfoHeaderView target) {
    // The single-argument form searches the target view itself.
    this(target, target);
  }

  @UiThread
  public TripInfoHeaderView_ViewBinding(TripInfoHeaderView target, View source) {
    this.target = target;

    target.startCityLayout = Utils.findRequiredViewAsType(source, R.id.trip_start_city_layout, "field 'startCityLayout'", LinearLayout.class);
    target.startPoiLayout = Utils.findRequiredViewAsType(source, R.id.trip_start_poi_layout, "field 'startPoiLayout'", LinearLayout.class);
    target.endCityLayout = Utils.findRequiredViewAsType(source, R.id.trip_end_city_layout, "field 'endCityLayout'", LinearLayout.class);
    // endPoiLayout is the only container bound as a RelativeLayout; a layout declaring it with
    // another type makes this lookup throw.
    target.endPoiLayout = Utils.findRequiredViewAsType(source, R.id.trip_end_poi_layout, "field 'endPoiLayout'", RelativeLayout.class);
    target.startCityTv = Utils.findRequiredViewAsType(source, R.id.trip_start_city_tv, "field 'startCityTv'", TextView.class);
    target.startPoiTv = Utils.findRequiredViewAsType(source, R.id.trip_start_poi_tv, "field 'startPoiTv'", TextView.class);
    target.endCityTv = Utils.findRequiredViewAsType(source, R.id.trip_end_city_tv, "field 'endCityTv'", TextView.class);
    target.endPoiTv = Utils.findRequiredViewAsType(source, R.id.trip_end_poi_tv, "field 'endPoiTv'", TextView.class);
    target.poiSameTv = Utils.findRequiredViewAsType(source, R.id.trip_poi_same_tv, "field 'poiSameTv'", TextView.class);
    target.dateShowTv = Utils.findRequiredViewAsType(source, R.id.trip_date_show_tv, "field 'dateShowTv'", TextView.class);
    target.dateChangeTv = Utils.findRequiredViewAsType(source, R.id.trip_date_change_tv, "field 'dateChangeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.trip_info_distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripInfoHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the check above instead of
    // nulling again.
    this.target = null;

    target.startCityLayout = null;
    target.startPoiLayout = null;
    target.endCityLayout = null;
    target.endPoiLayout = null;
    target.startCityTv = null;
    target.startPoiTv = null;
    target.endCityTv = null;
    target.endPoiTv = null;
    target.poiSameTv = null;
    target.dateShowTv = null;
    target.dateChangeTv = null;
    target.distanceTv = null;
  }
}
