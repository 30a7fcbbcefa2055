// Stand-in for Ariver (the mPaaS mini-program engine; not served): dp to px.
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;

public class DimensionUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
