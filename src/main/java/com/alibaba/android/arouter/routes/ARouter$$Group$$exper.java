/*
 * Fills the router's path table with the four activity pages of group "exper". ARouter calls
 * loadInto the first time a path in this group is requested, then resolves navigation by these
 * path keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "exper" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$exper implements IRouteGroup {
  /**
   * Each put uses type ACTIVITY, group exper, no parameter-type map, priority -1 and the same
   * extra value. A repeated path would replace the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/exper/detail", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.experience.ExperInfoActivity.class, "/exper/detail", "exper", null, -1, -2147483648));
    atlas.put("/exper/information", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.experience.ExperInformationActivity.class, "/exper/information", "exper", null, -1, -2147483648));
    atlas.put("/exper/together", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.together.ExperTogetherActivity.class, "/exper/together", "exper", null, -1, -2147483648));
    atlas.put("/exper/map", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.experience.ExperMapInfoActivity.class, "/exper/map", "exper", null, -1, -2147483648));
  }
}
