package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "base" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/webview", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.composite.activity.WebInfoActivity.class, "/base/webview", "base", null, -1, -2147483648));
  }
}
