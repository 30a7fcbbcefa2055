// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Status-bar colouring.
package com.alibaba.ariver.app.api.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setTransparentColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
