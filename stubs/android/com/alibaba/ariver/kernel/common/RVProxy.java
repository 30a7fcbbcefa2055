// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The engine's proxy registry.
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    static {
        // the engine's own services
        PROXIES.put(RVEnvironmentService.class, new RVEnvironmentService());
        PROXIES.put(RVConfigService.class, new RVConfigService());
    }

    public static <T> void set(Class<T> type, T proxy) {
        PROXIES.put(type, proxy);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }
}
