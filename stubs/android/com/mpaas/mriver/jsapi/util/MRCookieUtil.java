// Stand-in for Mriver's cookie helper (the mPaaS mini-program engine; not served): the WebView's cookie
// store, shared with the pages.
package com.mpaas.mriver.jsapi.util;

import android.webkit.CookieManager;

public class MRCookieUtil {
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void setCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
    }
}
