// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The engine's proxy registry.
package com.alibaba.ariver.kernel.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVProxy {
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    public static <T> void set(Class<T> type, T proxy) {
        PROXIES.put(type, proxy);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }
}
