// Stand-in for Ariver (the mPaaS mini-program engine; not served): what shows a page. The plain host's
// render is its WebView, and an event sent to it is fired in the page as a document event.
package com.alibaba.ariver.engine.api;

import com.alibaba.fastjson.JSONObject;

public interface Render {
    void sendEvent(String event, JSONObject data);
}
