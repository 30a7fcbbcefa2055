// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the registry of providers the host consults, keyed by provider interface name.
package com.alipay.mobile.nebula.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5Utils {
    private static final Map<String, Object> PROVIDERS = new ConcurrentHashMap<>();

    public static void setProvider(String name, Object provider) {
        if (provider == null) {
            PROVIDERS.remove(name);
        } else {
            PROVIDERS.put(name, provider);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(String name) {
        return (T) PROVIDERS.get(name);
    }
}
