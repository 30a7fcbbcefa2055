package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "fence" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$fence implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fence/map", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.map.MapFenceActivity.class, "/fence/map", "fence", null, -1, -2147483648));
  }
}
