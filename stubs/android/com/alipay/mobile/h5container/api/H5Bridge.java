// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// native-to-page messages of one page.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    /** Fires a document event named call on the page, with data as the event's data. */
    void sendDataWarpToWeb(String call, JSONObject data, Object callback);
}
