package com.garravex.mobile.album.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for results of background work.
 */
public final class MainThreadHandler {

    private static Handler handler;

    private MainThreadHandler() {
    }

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
