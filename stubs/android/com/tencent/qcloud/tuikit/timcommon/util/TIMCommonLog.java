// Stand-in for TUIKit (TIMCommon) TIMCommonLog, which is not served: logs to logcat.
package com.tencent.qcloud.tuikit.timcommon.util;

import android.util.Log;

public class TIMCommonLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
