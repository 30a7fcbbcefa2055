/*
 * Fills the router's path table with the two activity pages of group "poa", detail and set meal.
 * Both are loaded on the first request under /poa.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "poa" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$poa implements IRouteGroup {
  /**
   * Both entries use type ACTIVITY, a null parameter map, priority -1 and the same extra value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/poa/detail", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.poa.PoaDetailActivity.class, "/poa/detail", "poa", null, -1, -2147483648));
    atlas.put("/poa/setmeal", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.poa.PoaSetmealActivity.class, "/poa/setmeal", "poa", null, -1, -2147483648));
  }
}
