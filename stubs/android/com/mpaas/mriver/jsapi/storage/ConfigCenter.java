// Stand-in for Mriver's switch centre (the mPaaS mini-program engine; not served; its switches come from
// mPaaS's server). The plain host has no server to ask, so the download switches stay on.
package com.mpaas.mriver.jsapi.storage;

public class ConfigCenter {
    public static boolean enableCheckDownloadUrl() {
        return true;
    }

    public static boolean enableGZIP() {
        return true;
    }
}
