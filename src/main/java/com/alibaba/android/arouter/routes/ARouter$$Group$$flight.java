package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "flight" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$flight implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/flight/choose", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.flight.ChooseFlightActivity.class, "/flight/choose", "flight", null, -1, -2147483648));
  }
}
