/*
 * Fills the router's path table with the four activity pages of group "trip": charter, days, price
 * and select. ARouter loads them together the first time any /trip path is requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "trip" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$trip implements IRouteGroup {
  /**
   * All entries use type ACTIVITY, group trip, a null parameter map, priority -1 and one shared
   * extra value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/trip/charter", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.trip.TripCharterActivity.class, "/trip/charter", "trip", null, -1, -2147483648));
    atlas.put("/trip/days", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.trip.TripDaysActivity.class, "/trip/days", "trip", null, -1, -2147483648));
    atlas.put("/trip/price", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.trip.TripPriceActivity.class, "/trip/price", "trip", null, -1, -2147483648));
    // The select page comes from the order.select package while the other three come from
    // order.trip; the group argument still places all four in trip.
    atlas.put("/trip/select", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.select.TripSelectActivity.class, "/trip/select", "trip", null, -1, -2147483648));
  }
}
