/*
 * Crash triggers for testing: sdkCrash throws an IllegalArgumentException, and two native methods
 * come from the crash library loaded at class initialization.
 */
package com.albetor.sdk.test;

import android.util.Log;

public class CrashTest {

    public static void sdkCrash() {
        throw new IllegalArgumentException("sdk test");
    }

    public native int doCrash();

    public native void doCrashWithCoffeeCatch();

    static {
        try {
            System.loadLibrary("crash");
        } catch (Throwable e) {
            Log.e("CrashTest", "loadLibrary fail", e);
        }
    }
}
