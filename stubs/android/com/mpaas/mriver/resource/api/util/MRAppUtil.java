// Stand-in for Mriver's app helper (the mPaaS mini-program engine; not served): the application mPaaS
// was started with (MP.init).
package com.mpaas.mriver.resource.api.util;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MRAppUtil {
    public static Context getAppContext() {
        return LauncherApplicationAgent.getInstance().getApplicationContext();
    }
}
