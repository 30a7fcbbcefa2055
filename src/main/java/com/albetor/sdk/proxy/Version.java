/*
 * Reports the SDK version as a fixed string.
 */
package com.albetor.sdk.proxy;

public class Version {
    
    public static String sdkVersion() {
        return "7.14.0.20.0";
    }
    
}
