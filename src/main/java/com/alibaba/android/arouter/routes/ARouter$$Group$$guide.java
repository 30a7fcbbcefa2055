/*
 * Fills the router's path table with the four activity pages of group "guide". ARouter calls
 * loadInto the first time a path in this group is requested, then starts the mapped activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "guide" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$guide implements IRouteGroup {
  /**
   * Every entry shares type ACTIVITY, group guide, a null parameter map, priority -1 and one extra
   * value. Only the path and class differ.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/guide/detail", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.guide.GuideDetailActivity.class, "/guide/detail", "guide", null, -1, -2147483648));
    atlas.put("/guide/evaluatelist", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.guide.GuideEvaluateActivity.class, "/guide/evaluatelist", "guide", null, -1, -2147483648));
    atlas.put("/guide/list", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.guide.GuideListActivity.class, "/guide/list", "guide", null, -1, -2147483648));
    atlas.put("/guide/travel", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.guide.GuideTravelActivity.class, "/guide/travel", "guide", null, -1, -2147483648));
  }
}
