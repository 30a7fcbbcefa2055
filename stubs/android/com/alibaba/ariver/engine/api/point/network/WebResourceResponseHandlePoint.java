// Stand-in for Ariver (the mPaaS mini-program engine; not served). Extension point told of a resource
// the page fetched.
package com.alibaba.ariver.engine.api.point.network;

import com.alibaba.fastjson.JSONObject;

public interface WebResourceResponseHandlePoint {
    void onHandleResponse(String url, boolean fromCache, boolean isMainDoc, byte[] data, String mimeType, JSONObject headers);
}
