// Stand-in for mPaaS MAS diagnosis (a log-pull service; mPaaS is not served): there is no channel.
package com.mpaas.mas.adapter.api;

import android.content.Context;

public class MPDiagnose {
    public static void initSyncChannel(Context context) {
    }
}
