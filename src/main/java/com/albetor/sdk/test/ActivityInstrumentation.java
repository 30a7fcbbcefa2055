/*
 * Static wrappers for app start-up and activity layout: the Context overload and setContentView
 * each prepare the ProxyManager singleton, start the proxy and show the value Proxy.start returns
 * in a long toast, while the Application overload only calls onCreate.
 */
package com.albetor.sdk.test;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.ProxyManager;

public class ActivityInstrumentation {
    public static final String TAG = "ActivityInstrumentation";
    public static void applicationOnCreate(Application app) {
        app.onCreate();
    }

    public static void applicationOnCreate(Context context) {
        ProxyManager.getInstance().prepare();
        Toast.makeText(context, "Proxy.start: " + Proxy.start(context), Toast.LENGTH_LONG).show();
    }

    public static void setContentView(Activity activity, int layoutResId) {
        ProxyManager.getInstance().prepare();
        Toast.makeText(activity, "Proxy.start: " + Proxy.start(activity), Toast.LENGTH_LONG).show();
        // The layout is set only after Proxy.start has returned and its toast is queued.
        activity.setContentView(layoutResId);
    }
}
