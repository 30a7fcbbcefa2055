// Stand-in for Mriver (the mPaaS mini-program engine; not served): a native view a mini-app page
// embeds, with its life cycle and the page's messages to it.
package com.mpaas.mriver.integration.embed;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IMREmbedView {
    void initElementId(String eleId);

    void onCreate(Context context, Page page, IEmbedView embedView);

    void onDestroy();

    void onAttachedToWebView();

    void onDetachedToWebView();

    void onEmbedViewVisibilityChanged(int visibility);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    View getView(int width, int height, String viewId, String type, Map<String, String> params);

    void onReceivedMessage(String actionType, JSONObject data, BridgeCallback bridgeCallback);

    void onReceivedRender(JSONObject params, BridgeCallback bridgeCallback);

    void onWebViewPause();

    void onWebViewResume();
}
