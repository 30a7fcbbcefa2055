// Stand-in for mPaaS Nebula's status-bar helper (mPaaS is not served).
package com.alipay.mobile.nebula.util;

import android.content.Context;

public class H5StatusBarUtils {
    public static void setTransparentColor(android.app.Activity activity, int color) {
        com.alibaba.ariver.app.api.ui.StatusBarUtils.setTransparentColor(activity, color);
    }

    /** The status bar height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
