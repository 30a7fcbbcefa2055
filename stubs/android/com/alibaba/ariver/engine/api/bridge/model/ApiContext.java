// Stand-in for Ariver (the mPaaS mini-program engine; not served): where a bridge call came from.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;

public interface ApiContext {
    Activity getActivity();
}
