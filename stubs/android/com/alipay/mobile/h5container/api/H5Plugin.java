// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// a native handler of JS-bridge actions.
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
    void onPrepare(H5EventFilter filter);

    /** True when the plugin took the call (and answers it through the context). */
    boolean handleEvent(H5Event event, H5BridgeContext context);

    void onRelease();
}
