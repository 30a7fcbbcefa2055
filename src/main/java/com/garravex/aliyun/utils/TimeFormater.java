package com.garravex.aliyun.utils;

import java.util.Locale;

/**
 * Play positions as the control bar shows them: mm:ss, or hh:mm:ss from an hour on.
 */
public final class TimeFormater {

    private TimeFormater() {
    }

    public static String formatMs(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
