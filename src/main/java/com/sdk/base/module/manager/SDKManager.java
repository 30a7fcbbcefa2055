/*
 * Holds SDK-wide settings in public static fields and exposes getters and setters for them. Both
 * init overloads save the context, obtain the SdkInitializer for that context, call
 * InitSupport.prepare, and then pass appId and appKey to initialize, in that order. The
 * two-argument form passes a null appId. Neither init overload assigns the appId or appKey fields
 * itself.
 */
package com.sdk.base.module.manager;

import android.content.Context;

import androidx.annotation.Keep;

import bootstrap.SdkInitializer;

import com.sdk.base.framework.core.init.InitSupport;

import debug.SdkDebugConfig;

/**
 * SDK管理类
 */
public abstract class SDKManager {

    public static Context appContext;
    /**
     * Starts true and is public, so isInitialized reports whatever other code last wrote here.
     */
    public static boolean initialized = true;
    public static String appId = "";
    public static boolean analyticsEnabled = true;
    public static String appKey = "";
    public static boolean loggingEnabled = true;
    /**
     * Has no initialiser, so getChannelId returns null until some other code assigns it.
     */
    public static String channelId;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setAnalyticsEnabled(boolean analyticsEnabled) {
        SDKManager.analyticsEnabled = analyticsEnabled;
    }

    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    @Keep
    public static void init(Context context, String appKey) {
        appContext = context;
        SdkInitializer initializer = SdkInitializer.getInstance(context);
        InitSupport.prepare();
        // 设置与业务方息息相关的参数
        initializer.initialize((String) null, appKey);
    }

    @Keep
    public static void init(Context context, String appId, String appKey) {
        appContext = context;
        SdkInitializer initializer = SdkInitializer.getInstance(context);
        InitSupport.prepare();
        // 设置与业务方息息相关的参数
        initializer.initialize(appId, appKey);
    }

    @Keep
    public static void setDebug(boolean enable) {
        SdkDebugConfig.enabled = enable;
    }
}
