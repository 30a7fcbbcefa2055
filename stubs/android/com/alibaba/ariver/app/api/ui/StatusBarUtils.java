// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Status-bar colouring.
package com.alibaba.ariver.app.api.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /** Colouring the status bar works from Lollipop on. */
    public static boolean isSupport() {
        return android.os.Build.VERSION.SDK_INT >= 21;
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setTransparentColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
