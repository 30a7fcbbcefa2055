// Stand-in for mPaaS MAS logging (an analytics service; mPaaS is not served): nothing is reported.
package com.mpaas.mas.adapter.api;

public class MPLogger {
    public static void reportUserLogin(String userId) {
    }

    public static void setUserId(String userId) {
    }
}
