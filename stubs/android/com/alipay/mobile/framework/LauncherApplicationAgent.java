// Stand-in for the mPaaS framework's application agent (mPaaS is not served): it holds the
// Application that MP.init was given, for the container stand-ins, and the framework's context.
package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    static final MultimediaImageService IMAGE_SERVICE = new MultimediaImageService();
    private static final MicroApplicationContext MICRO_APPLICATION_CONTEXT = new MicroApplicationContext() {
    };
    private volatile Context applicationContext;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return MICRO_APPLICATION_CONTEXT;
    }
}
