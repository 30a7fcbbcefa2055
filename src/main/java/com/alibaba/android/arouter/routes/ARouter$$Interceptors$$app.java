/*
 * Registers one interceptor class with ARouter by adding it to the map the caller passes in; no
 * instance is created here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.evnevex.custom.composite.interceptor.LoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {

  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key 6 is the priority ARouter uses to order this interceptor among others.
    interceptors.put(6, LoginInterceptor.class);
  }
}
