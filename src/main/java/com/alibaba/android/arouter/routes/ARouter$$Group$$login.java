/*
 * Fills the router's path table with the three activity pages of group "login": bind phone, login
 * and captcha. They are loaded together on the first request for any login path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "login" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$login implements IRouteGroup {
  /**
   * All three entries use type ACTIVITY, group login, a null parameter map, priority -1 and the
   * same extra value.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/bindPhone", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.login.BindPhoneActivity.class, "/login/bindPhone", "login", null, -1, -2147483648));
    atlas.put("/login/activity", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.login.LoginActivity.class, "/login/activity", "login", null, -1, -2147483648));
    atlas.put("/login/captcha", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.login.CaptchaActivity.class, "/login/captcha", "login", null, -1, -2147483648));
  }
}
