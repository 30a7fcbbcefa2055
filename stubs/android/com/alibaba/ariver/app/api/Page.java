// Stand-in for Ariver (the mPaaS mini-program engine; not served): one page of a mini-app.
package com.alibaba.ariver.app.api;

public interface Page {
    App getApp();

    String getPageURI();
}
