// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): a file's time as the
// picker's list shows it.
package com.mpaas.mriver.jsapi.filepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String getFileTimeText(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time));
    }
}
