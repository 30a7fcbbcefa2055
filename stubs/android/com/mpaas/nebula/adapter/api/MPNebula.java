// Stand-in for mPaaS Nebula's entry point (the H5 container; mPaaS is not served). A plain host,
// not the container: it opens a web page, an offline package or a mini-app in H5Activity (or as an
// embeddable view) with a plain WebView, whose AlipayJSBridge.call reaches the registered H5
// plugins and carries their answers back. An app id (offline package or mini-app) is served from
// the app's assets at nebulaPreset/<appId>/, its entry being the "u" param or index.html; there is
// no release server, so updates answer unsuccessful.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.H5HostPage;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MPNebula {
    public static final String EXTRA_URL = "h5_host_url";
    private static final Map<String, MPNebulaOfflineInfo> OFFLINE = new ConcurrentHashMap<>();

    static {
        // The bundled offline packages are the installed apps.
        H5Utils.setProvider(H5AppProvider.class.getName(), (H5AppProvider) appId -> {
            MPNebulaOfflineInfo info = appId == null ? null : OFFLINE.get(appId);
            return info == null ? null : new AppInfo(info.appId, info.version);
        });
    }

    public static void startUrl(String url) {
        startUrl(url, new Bundle());
    }

    public static void startUrl(String url, Bundle params) {
        open(url, params);
    }

    public static void startApp(String appId, Bundle params) {
        Bundle p = params == null ? new Bundle() : params;
        p.putString("appId", appId);
        open(appUrl(appId, p), p);
    }

    /** Makes the app's page for embedding in the caller's screen; listener gets it on the main thread. */
    public static void getH5ViewAsync(Activity activity, Bundle params, H5PageReadyListener listener) {
        Bundle p = params == null ? new Bundle() : params;
        String url = appUrl(p.getString("appId"), p);
        // An embedded page has no title bar of its own: the caller's screen around it has one.
        p.putString("showTitleBar", "NO");
        new Handler(Looper.getMainLooper()).post(() -> {
            H5HostPage page = new H5HostPage(activity, p, url);
            page.load();
            listener.getH5Page(page);
        });
    }

    public static void setUa(H5UaProvider provider) {
        Nebula.setUaProvider(provider);
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
        Nebula.setViewProvider(provider);
    }

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        Nebula.registerPlugin(className, events);
    }

    public static void loadOfflineNebula(String jsonPath, MPNebulaOfflineInfo... infos) {
        for (MPNebulaOfflineInfo info : infos) {
            OFFLINE.put(info.appId, info);
        }
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(false, false, "no release server");
        }
    }

    /** The entry URL of an app id: an absolute "u", else the app's file under nebulaPreset/<appId>/. */
    public static String appUrl(String appId, Bundle params) {
        String u = params.getString("u");
        if (u == null) {
            u = params.getString("url");
        }
        if (u != null && u.contains("://")) {
            return u;
        }
        String entry = u == null || u.isEmpty() ? "index.html" : u.replaceFirst("^/+", "");
        return "file:///android_asset/nebulaPreset/" + appId + "/" + entry;
    }

    private static void open(String url, Bundle params) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("MP.init has not run");
        }
        Intent intent = new Intent(context, H5Activity.class)
                .putExtras(params == null ? new Bundle() : params)
                .putExtra(EXTRA_URL, url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
