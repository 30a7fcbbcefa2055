package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "test" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/test/developer", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.test.TestActivity.class, "/test/developer", "test", null, -1, -2147483648));
  }
}
