// Stand-in for mPaaS's start-up contract (mPaaS is not served): the app's start settings.
package com.mpaas;

import android.content.Context;

import com.mpaas.core.MPInitParam;

public interface MPInitParamManifest {
    MPInitParam initParam(Context context);
}
