// Stand-in for mPaaS AntUI's toast (mPaaS, a host framework, is not served): a plain Toast of the text;
// the icon kind is not shown.
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

public class AUToast {
    public static Toast makeToast(Context context, int iconType, int textRes, int duration) {
        return Toast.makeText(context, textRes, duration);
    }
}
