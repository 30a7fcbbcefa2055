// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the way back to the calling page for one JS-bridge call.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
    Activity getActivity();

    /** Answers the call; false when the page is gone. */
    boolean sendBridgeResult(JSONObject result);
}
