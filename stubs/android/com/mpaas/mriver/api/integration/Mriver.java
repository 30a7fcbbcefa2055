// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The engine's settings and the
// proxies the app hands in (for instance the loading view), which the stand-in host uses; mini-programs
// open in the stand-in H5 host.
package com.mpaas.mriver.api.integration;

import android.content.Context;
import android.os.Bundle;

import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mriver {
    private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> PROXIES = new ConcurrentHashMap<>();

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static String getConfig(String key) {
        return CONFIG.get(key);
    }

    public static <T> void setProxy(Class<T> type, T proxy) {
        PROXIES.put(type, proxy);
    }

    public static <T> T getProxy(Class<T> type) {
        return type.cast(PROXIES.get(type));
    }

    /** Opens a mini-program; the stand-in host shows it like an offline package. */
    public static void startApp(Context context, String appId, Bundle params) {
        MPNebula.startApp(appId, params);
    }
}
