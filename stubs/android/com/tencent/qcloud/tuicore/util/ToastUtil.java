// Stand-in for TUICore ToastUtil, which is not served: a long toast, handed on to the app's HToast.
package com.tencent.qcloud.tuicore.util;

import com.cyverix.devkit.utils.HToast;

public class ToastUtil {
    public static void toastLongMessage(String message) {
        HToast.INSTANCE.show(message);
    }
}
