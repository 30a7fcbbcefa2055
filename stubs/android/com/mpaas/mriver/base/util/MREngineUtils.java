// Stand-in for Mriver's engine helper (the mPaaS mini-program engine; not served): sends an event to a
// page's render, which fires it in the page's script.
package com.mpaas.mriver.base.util;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSONObject;

public class MREngineUtils {
    public static void sendToRender(Render render, String event, JSONObject data, Object callback) {
        if (render != null) {
            render.sendEvent(event, data);
        }
    }
}
