// Stand-in for mPaaS Nebula's environment helper (mPaaS is not served): shows a toast.
package com.alipay.mobile.nebulacore.env;

import android.content.Context;
import android.widget.Toast;

public class H5Environment {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
