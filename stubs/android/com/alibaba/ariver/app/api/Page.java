// Stand-in for Ariver (the mPaaS mini-program engine; not served): one page of a mini-app.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.engine.api.Render;

public interface Page {
    App getApp();

    String getPageURI();

    /** What shows the page; events sent to it reach the page's script. */
    default Render getRender() {
        return null;
    }
}
