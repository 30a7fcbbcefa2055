// Stand-in for the mPaaS multimedia module's text helper (mPaaS is not served).
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.util;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
