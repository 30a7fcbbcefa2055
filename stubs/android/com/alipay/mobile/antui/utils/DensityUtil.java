// Stand-in for mPaaS AntUI's density helper (mPaaS is not served).
package com.alipay.mobile.antui.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {
    public static int px2dip(Context context, float px) {
        float density = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        float density = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
