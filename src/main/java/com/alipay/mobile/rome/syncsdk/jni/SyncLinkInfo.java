/*
 * Static getters that read app, device, user and session values from the LongLinkAppInfo
 * singleton, with one forwarding call each.
 */
package com.alipay.mobile.rome.syncsdk.jni;

import com.alipay.mobile.rome.syncsdk.config.LongLinkAppInfo;

/**
 * Sync native 相关功能辅助
 */
public class SyncLinkInfo {
    /**
     * Nothing is cached here; each call asks the singleton again, so updates there show up on the
     * next read.
     */
    public static String getAppName() {
        return LongLinkAppInfo.getInstance().getAppName();
    }

    public static String getMainAppName() {
        return LongLinkAppInfo.getInstance().getMainAppName();
    }

    public static String getProductVersion() {
        return LongLinkAppInfo.getInstance().getProductVersion();
    }

    public static String getDeviceId() {
        return LongLinkAppInfo.getInstance().getDeviceId();
    }

    public static String getUserId() {
        return LongLinkAppInfo.getInstance().getUserId();
    }

    public static String getSessionId() {
        return LongLinkAppInfo.getInstance().getSessionId();
    }
}
