package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "search" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/main", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.search.SearchActivity.class, "/search/main", "search", null, -1, -2147483648));
  }
}
