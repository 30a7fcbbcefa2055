/*
 * Static test hooks; testCrash throws a RuntimeException each time it is called.
 */
package com.albetor.sdk.test;

import android.content.Context;

public class Testing {

    public static void testCrash(){
        throw new RuntimeException("sdk crash");
    }

    public static void testAccesslogStatistic(final Context context) {
    }
}
