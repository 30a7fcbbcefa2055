/*
 * Maps each route group name to the class that loads that group's routes, filling a map supplied
 * by ARouter. Only class objects are stored, so no group loader is created until a route in that
 * group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key is a group name, by default the first path segment, so a path like /home/x is
    // looked up under "home"; a second put with the same key would replace the earlier class.
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("chat", ARouter$$Group$$chat.class);
    routes.put("exper", ARouter$$Group$$exper.class);
    routes.put("fence", ARouter$$Group$$fence.class);
    routes.put("flight", ARouter$$Group$$flight.class);
    routes.put("guide", ARouter$$Group$$guide.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("message", ARouter$$Group$$message.class);
    routes.put("order", ARouter$$Group$$order.class);
    routes.put("poa", ARouter$$Group$$poa.class);
    routes.put("poi", ARouter$$Group$$poi.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("test", ARouter$$Group$$test.class);
    routes.put("trip", ARouter$$Group$$trip.class);
    routes.put("vodplayer", ARouter$$Group$$vodplayer.class);
    routes.put("withdraw", ARouter$$Group$$withdraw.class);
  }
}
