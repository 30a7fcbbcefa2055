// Stand-in for Mriver's string helper (the mPaaS mini-program engine; not served): a string of the
// app's resources.
package com.mpaas.mriver.jsapi.util;

import com.mpaas.mriver.resource.api.util.MRAppUtil;

public class MRResStringUtils {
    public static String getResString(int id) {
        return MRAppUtil.getAppContext().getString(id);
    }
}
