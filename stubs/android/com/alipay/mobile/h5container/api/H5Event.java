// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// one JS-bridge call as the project's H5 plugins receive it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String action;
    private final JSONObject param;
    private final H5Page page;

    public H5Event(String action, JSONObject param, H5Page page) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5Page getH5page() {
        return page;
    }

    public Activity getActivity() {
        return page == null ? null : page.getActivity();
    }
}
