/*
 * Fills the router's path table with the two activity pages of group "poi", detail and search.
 * Both are loaded on the first request under /poi.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "poi" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$poi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poi/detail", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.poi.PoiDetailActivity.class, "/poi/detail", "poi", null, -1, -2147483648));
    // The search page lives in the order.poi package but is reached through group poi, because the
    // group argument decides membership.
    atlas.put("/poi/search", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.poi.PoiSearchActivity.class, "/poi/search", "poi", null, -1, -2147483648));
  }
}
