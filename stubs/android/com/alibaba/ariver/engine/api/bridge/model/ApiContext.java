// Stand-in for Ariver (the mPaaS mini-program engine; not served): where a bridge call came from.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ApiContext {
    Activity getActivity();

    default Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    /** The page package's copy of url; the plain host serves pages from the network, so there is none. */
    default Resource getContent(String url) {
        return null;
    }
}
