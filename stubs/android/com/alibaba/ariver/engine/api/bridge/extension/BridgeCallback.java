// Stand-in for Ariver (the mPaaS mini-program engine; not served): the answer path of a bridge call.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject response);

    default void sendBridgeResponse(BridgeResponse response) {
        sendJSONResponse(response.get());
    }
}
