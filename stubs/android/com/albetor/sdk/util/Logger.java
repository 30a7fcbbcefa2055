// Stand-in for the MAA acceleration SDK's logger (com.albetor.sdk.util), which no registry
// serves: formats the message and writes it to the Android log.
package com.albetor.sdk.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
