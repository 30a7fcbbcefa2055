// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the container service (open pages, topmost first), the registered H5 plugins and the UA provider.
package com.alipay.mobile.nebulacore;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.h5container.service.H5Session;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Nebula {
    private static final List<H5Page> PAGES = new ArrayList<>();
    private static final Map<String, String[]> PLUGINS = new LinkedHashMap<>();
    private static volatile H5UaProvider uaProvider;
    private static volatile H5ViewProvider viewProvider;

    private static final H5Service SERVICE = new H5Service() {
        @Override
        public H5Page getTopH5Page() {
            synchronized (PAGES) {
                return PAGES.isEmpty() ? null : PAGES.get(PAGES.size() - 1);
            }
        }

        @Override
        public H5Session getTopSession() {
            H5Page top = getTopH5Page();
            if (top == null) {
                return null;
            }
            return sessionOf(top);
        }

        @Override
        public H5Session getSessionByAppId(String appId) {
            synchronized (PAGES) {
                for (int i = PAGES.size() - 1; i >= 0; i--) {
                    H5Page page = PAGES.get(i);
                    if (appId != null && page.getParams() != null && appId.equals(page.getParams().getString("appId"))) {
                        return sessionOf(page);
                    }
                }
            }
            return null;
        }
    };

    /**
     * Each session here wraps a single page, and exitSession finishes only that page's activity.
     * In mPaaS Nebula, a session holds the app's stack of pages, and exiting it closes them all.
     */
    private static H5Session sessionOf(H5Page top) {
        return new H5Session() {
            @Override
            public boolean exitSession() {
                Activity activity = top.getActivity();
                if (activity == null || activity.isFinishing()) {
                    return false;
                }
                activity.finish();
                return true;
            }

            @Override
            public H5Page getTopPage() {
                return top;
            }
        };
    }

    public static H5Service getService() {
        return SERVICE;
    }

    static void pageCreated(H5Page page) {
        synchronized (PAGES) {
            PAGES.remove(page);
            PAGES.add(page);
        }
    }

    static void pageShown(H5Page page) {
        pageCreated(page);
    }

    static void pageReleased(H5Page page) {
        synchronized (PAGES) {
            PAGES.remove(page);
        }
    }

    public static void registerPlugin(String className, String[] events) {
        synchronized (PLUGINS) {
            PLUGINS.put(className, events);
        }
    }

    static Map<String, String[]> plugins() {
        synchronized (PLUGINS) {
            return new LinkedHashMap<>(PLUGINS);
        }
    }

    public static void setUaProvider(H5UaProvider provider) {
        uaProvider = provider;
    }

    public static void setViewProvider(H5ViewProvider provider) {
        viewProvider = provider;
    }

    static H5ViewProvider viewProvider() {
        return viewProvider;
    }

    static H5UaProvider uaProvider() {
        return uaProvider;
    }
}
