// Stand-in for Ariver (the mPaaS mini-program engine; not served): a running mini-app.
package com.alibaba.ariver.app.api;

public interface App {
    String getAppId();
}
