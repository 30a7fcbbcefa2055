// Stand-in for the JPush SDK (Jiguang push; not served, and its delivery needs the vendor's
// servers): no registration with a push server takes place, so there is no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
